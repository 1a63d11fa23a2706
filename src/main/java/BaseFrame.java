/*
 * Builds the Swing window for turning pasted questionnaire lines into JSON, using absolute
 * positioning: an editable input area on the left, a read-only result area on the right, and a
 * bottom strip holding a radio-button panel plus Clear and Save buttons. Save hands the left text
 * to Analyze.str2Big5, which writes FormatResult.json and returns the JSON, and the right area
 * shows that return value. Every bound is a fraction of the frame size and is recomputed in the
 * resize listener, so the same formulas live in two places and must change together.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class BaseFrame {

    public static void main(String[] args) {
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        JFrame frame = new JFrame("格式化为JSON");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // For a 1920x1080 screen this gives a 1440x864 frame; the double product is truncated by
        // the cast.
        frame.setSize((int) (dimension.getWidth() * 3 / 4), (int) (dimension.getHeight() * 4 / 5));
        frame.setLocationRelativeTo(null);
        JRadioButton bigFive = new JRadioButton("大五", true);
        JPanel buttonPanel = new JPanel(new GridLayout(1, 3));
        buttonPanel.setSize((int) (frame.getWidth() * 7 / 20), 60);
        // Puts the panel in the 60-pixel bottom strip, starting at mid-width; at width 1440 it
        // spans x 720 to 1224, ending where the Clear button begins.
        buttonPanel.setLocation(frame.getWidth() / 2, frame.getHeight() - 60 - frame.getInsets().top);
        buttonPanel.add(bigFive);
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(bigFive);
        frame.add(buttonPanel);
        frame.setLayout(null);
        JTextArea leftTextArea = new JTextArea("使用前点击清空按钮\n将问卷题目粘贴在这里，每个题目和每个选项各占一行，不要包含空行");
        leftTextArea.setBackground(new Color(0xFFFFC0));
        leftTextArea.setBounds(0, 0, frame.getWidth() / 2, frame.getHeight() - frame.getInsets().top);
        JScrollPane leftScrollPane = new JScrollPane(leftTextArea);
        leftScrollPane.setBounds(0, 0, frame.getWidth() / 2, frame.getHeight() - frame.getInsets().top);
        leftScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        leftScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        frame.add(leftScrollPane);
        JTextArea rightTextArea = new JTextArea("结果将显示在这里，点击保存即可开始格式化并自动保存在同一目录下\n成功保存后请自行重命名文件并转移至其他目录下\n以免下一套问卷的导出结果覆盖上一次结果");
        rightTextArea.setBackground(new Color(0xFFDFFF));
        rightTextArea.setBounds(frame.getWidth() / 2 + 1, 0, frame.getWidth() / 2, frame.getHeight() - 60 - frame.getInsets().top);
        // Keeps keyboard focus and typing out of the result area, which only ever shows returned
        // output.
        rightTextArea.setFocusable(false);
        JScrollPane rightScrollPane = new JScrollPane(rightTextArea);
        rightScrollPane.setBounds(frame.getWidth() / 2 + 1, 0, frame.getWidth() / 2, frame.getHeight() - 60 - frame.getInsets().top);
        rightScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        rightScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        frame.add(rightScrollPane);
        JButton clear = new JButton("清空");
        clear.setSize((int) (frame.getWidth() * 3 / 40), 60);
        // At width 1440 Clear is 108 wide at x 1224 and Save is 108 wide at x 1332, so the two
        // fill the strip's right edge exactly to 1440.
        clear.setLocation((int) (frame.getWidth() * 17 / 20), frame.getHeight() - 60 - frame.getInsets().top);
        // Also wipes the instruction text, which would otherwise be turned into JSON entries.
        clear.addActionListener(e -> leftTextArea.setText(""));
        frame.add(clear);
        JButton button = new JButton("保存");
        button.setSize((int) (frame.getWidth() * 3 / 40), 60);
        button.setLocation((int) (frame.getWidth() * 37 / 40), frame.getHeight() - 60 - frame.getInsets().top);
        button.addActionListener(new ActionListener() {
            // One Analyze is built per listener and reused across clicks; it keeps no fields, so
            // nothing carries over between saves.
            Analyze analyze = new Analyze();

            @Override
            public void actionPerformed(ActionEvent e) {
                // bigFive is the only member of its group, and clicking it cannot clear it, so
                // this branch runs on each click.
                if (bigFive.isSelected()) {
                    try {
                        // The JSON is returned and shown even when the file already exists and
                        // nothing was written.
                        rightTextArea.setText(analyze.str2Big5(leftTextArea.getText()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        frame.add(button);
        // Without this listener, components keep the bounds computed from the initial frame size.
        frame.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                super.componentResized(e);
                buttonPanel.setSize((int) (frame.getWidth() * 7 / 20), 60);
                buttonPanel.setLocation(frame.getWidth() / 2, frame.getHeight() - 60 - frame.getInsets().top);
                leftTextArea.setBounds(0, 0, frame.getWidth() / 2, frame.getHeight() - frame.getInsets().top);
                leftScrollPane.setBounds(0, 0, frame.getWidth() / 2, frame.getHeight() - frame.getInsets().top);
                rightTextArea.setBounds(frame.getWidth() / 2 + 1, 0, frame.getWidth() / 2, frame.getHeight() - 60 - frame.getInsets().top);
                rightScrollPane.setBounds(frame.getWidth() / 2 + 1, 0, frame.getWidth() / 2, frame.getHeight() - 60 - frame.getInsets().top);
                clear.setSize((int) (frame.getWidth() * 3 / 40), 60);
                clear.setLocation((int) (frame.getWidth() * 17 / 20), frame.getHeight() - 60 - frame.getInsets().top);
                button.setSize((int) (frame.getWidth() * 3 / 40), 60);
                button.setLocation((int) (frame.getWidth() * 37 / 40), frame.getHeight() - 60 - frame.getInsets().top);
            }
        });
        frame.setVisible(true);
    }
}
