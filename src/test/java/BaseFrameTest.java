/*
 * Tests the Swing window that BaseFrame.main opens. openWindow finds the frame by title, collects
 * its two text areas and records the left area's starting text, and every test then reads those
 * shared static fields. Actions that open a modal dialog go through closeDialogOf, which returns
 * the dialog's title so a test can check which outcome was reported. Save tests first delete or
 * pre-write FormatResult.json, because the result depends on whether that file already exists.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Drives the window that BaseFrame.main opens; run from target/, where FormatResult.json is written. */
public class BaseFrameTest {

    /**
     * A relative path, so it resolves against the working directory the tests run in.
     */
    private static final File RESULT = new File("FormatResult.json");
    private static JFrame frame;
    private static JTextArea left;
    private static JTextArea right;
    /**
     * Read before any test changes the left area, so it keeps the area's starting text.
     */
    private static String hint;

    @BeforeClass
    public static void openWindow() throws Exception {
        BaseFrame.main(new String[0]);
        // The empty task returns only after events queued before it have run, so the window's
        // setup is done before frames are scanned.
        SwingUtilities.invokeAndWait(() -> { });
        // If more than one frame has the title, the last one found is kept.
        for (Frame f : Frame.getFrames()) {
            if ("格式化为JSON".equals(f.getTitle())) {
                frame = (JFrame) f;
            }
        }
        // find returns areas in depth-first order, and the first two are taken as input and
        // output.
        List<JTextArea> areas = find(frame.getContentPane(), JTextArea.class);
        left = areas.get(0);
        right = areas.get(1);
        hint = left.getText();
    }

    /**
     * Depth-first, each parent before its children, and it also searches inside matched
     * components, since Swing components are themselves Containers.
     */
    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    /**
     * Returns the first button with exactly this text, or fails the test.
     */
    private static AbstractButton button(String text) {
        for (AbstractButton b : find(frame.getContentPane(), AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Runs the action on the event thread, closes the modal dialog it opens and returns its title. */
    private static String closeDialogOf(Runnable action) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // invokeLater is used because a modal dialog blocks the action until it is disposed, and
        // invokeAndWait would block this thread with it.
        SwingUtilities.invokeLater(() -> {
            action.run();
            done.countDown();
        });
        // 200 polls at 50 ms wait about ten seconds for a dialog.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    String title = ((JDialog) w).getTitle();
                    w.dispose();
                    // Disposing the dialog lets the action finish, and the latch confirms it did
                    // before results are read.
                    assertTrue(done.await(10, TimeUnit.SECONDS));
                    return title;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog opened");
    }

    private static String save(String input) throws Exception {
        SwingUtilities.invokeAndWait(() -> left.setText(input));
        return closeDialogOf(() -> button("保存").doClick());
    }

    @Test
    public void startsWithPanesAndButtonsAndFollowsResize() throws Exception {
        assertTrue(frame.isShowing());
        assertEquals(new Color(0xFFFFC0), left.getBackground());
        assertTrue(hint.startsWith("使用前点击清空按钮"));
        assertEquals(new Color(0xFFDFFF), right.getBackground());
        assertTrue(find(frame.getContentPane(), JRadioButton.class).get(0).isSelected());
        AbstractButton save = button("保存");
        button("清空");
        SwingUtilities.invokeAndWait(() -> frame.setSize(800, 600));
        // Layout after a resize finishes later, so this polls for up to 5 seconds. The button's x
        // of 740 plus its width of 60 puts its right edge at the 800-pixel frame width.
        for (int i = 0; i < 100 && save.getX() != 740; i++) {
            Thread.sleep(50);
        }
        assertEquals(740, save.getX());
        assertEquals(60, save.getWidth());
    }

    @Test
    public void clearEmptiesInput() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            left.setText("x");
            button("清空").doClick();
        });
        assertEquals("", left.getText());
    }

    @Test
    public void saveShowsAndWritesEscapedJson() throws Exception {
        Files.deleteIfExists(RESULT.toPath());
        // Each input line becomes an object with a 1-based No. A quote becomes \" and a backslash
        // becomes \\, while non-ASCII text is kept as it is.
        String expected = "{\n\"Quiz\":[\n{\"Q\":\"say \\\"hi\\\"\",\"No\":1},\n{\"Q\":\"C:\\\\dir\",\"No\":2},\n{\"Q\":\"你好\",\"No\":3}\n]\n}";
        assertEquals("导出成功", save("say \"hi\"\nC:\\dir\n你好"));
        assertEquals(expected, right.getText());
        assertEquals(expected, new String(Files.readAllBytes(RESULT.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void saveKeepsExistingFileButShowsJson() throws Exception {
        byte[] earlier = "earlier export".getBytes(StandardCharsets.UTF_8);
        Files.write(RESULT.toPath(), earlier);
        // With the file already present, the dialog title differs, the old bytes stay and the JSON
        // is still shown.
        assertEquals("文件已存在", save("other"));
        assertArrayEquals(earlier, Files.readAllBytes(RESULT.toPath()));
        assertEquals("{\n\"Quiz\":[\n{\"Q\":\"other\",\"No\":1}\n]\n}", right.getText());
    }

    @Test
    public void blankLinesGiveEmptyQuiz() throws Exception {
        Files.deleteIfExists(RESULT.toPath());
        String[] shown = new String[1];
        // Calls str2Big5 directly, and the array lets the lambda hand back its return value. Input
        // of only blank lines yields no entries.
        assertEquals("导出成功", closeDialogOf(() -> shown[0] = new Analyze().str2Big5("\n\n")));
        String expected = "{\n\"Quiz\":[\n]\n}";
        assertEquals(expected, shown[0]);
        assertEquals(expected, new String(Files.readAllBytes(RESULT.toPath()), StandardCharsets.UTF_8));
    }
}
