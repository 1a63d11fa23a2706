import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import javax.swing.JOptionPane;

/**
 * Turns pasted text, one question per line, into a JSON quiz document and writes it to
 * FormatResult.json in the working directory.
 */
public class Analyze {

    public String str2Big5(String input) {
        StringBuilder output = new StringBuilder("{\n" + "\"Quiz\":[");
        String[] lines = input.split("\n");
        for (int i = 0; i < lines.length; i++) {
            // escape backslashes and quotes so each line stays a valid JSON string
            String question = lines[i].replace("\\", "\\\\").replace("\"", "\\\"");
            output.append("\n{\"Q\":\"").append(question).append("\",\"No\":").append(i + 1).append("},");
        }
        // Drops the trailing comma after the last object; input of only newlines splits into no
        // element, so there is no object and no comma to drop.
        if (output.charAt(output.length() - 1) == ',') {
            output.delete(output.length() - 1, output.length());
        }
        output.append("\n]\n}");
        File file = new File("FormatResult.json");
        // Never overwrites an earlier export; the JSON is still returned for display even when
        // nothing is written.
        if (file.exists()) {
            JOptionPane.showMessageDialog(null, "文件已存在，请重命名并转移目录", "文件已存在", JOptionPane.WARNING_MESSAGE);
        } else {
            try {
                file.createNewFile();
                try (FileOutputStream fos = new FileOutputStream(file);
                     OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8")) {
                    osw.write(String.valueOf(output));
                }
                JOptionPane.showMessageDialog(null, "导出成功", "导出成功", JOptionPane.WARNING_MESSAGE);
            } catch (Exception e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(null, "导出失败：" + e.getMessage(), "导出失败", JOptionPane.ERROR_MESSAGE);
            }
        }
        return output.toString();
    }
}
