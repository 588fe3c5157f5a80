/*
 * Opens the questionnaire and the explorer window once through Formulario3.main. Each test reopens
 * the dialog with the explorer's button, then clicks grades, types answers and presses Encerrar or
 * Fechar. Results are read from the shared Formulario1.resultados log, from resultados.txt and
 * from the explorer's title. All Swing work runs on the event thread through invokeAndWait, so the
 * assertions that follow see its effects.
 */
package visualizer.view.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import visualizer.view.ProjectionExplorerView;

/**
 * Drives the questionnaire that Formulario3.main opens, as a user would. The dialog is one
 * instance for the whole JVM, so each test starts by clearing the log, the grades and the answers.
 */
public class Formulario3Test {
    /**
     * This path is relative to the working directory, the same path
     * ProjectionExplorerView.nextTest writes.
     */
    private static final File RESULTADOS = new File("resultados.txt");
    private static ProjectionExplorerView view;
    private static Formulario3 dialog;
    private static boolean shownAtStart;

    /**
     * Three rows of five buttons, added in the order Facilidade, Conforto, Utilidade, each row
     * holding grades 1 to 5, so grades.get(5 * row + g - 1) is grade g.
     */
    private List<JRadioButton> grades;
    private List<JTextArea> answers;

    @BeforeClass
    public static void start() throws Exception {
        Formulario3.main(new String[0]);
        // Once an empty task has run, the event thread has handled what main queued before it, so
        // the windows exist before the search.
        EventQueue.invokeAndWait(() -> { });
        for (Window window : Window.getWindows()) {
            if (window instanceof ProjectionExplorerView) view = (ProjectionExplorerView) window;
            if (window instanceof Formulario3) dialog = (Formulario3) window;
        }
        shownAtStart = view != null && view.isShowing() && dialog != null && dialog.isShowing();
    }

    @Before
    public void showEmpty() throws Exception {
        EventQueue.invokeAndWait(() -> {
            button(view, "Formulário 3").doClick();
            grades = find(dialog, JRadioButton.class);
            answers = find(dialog, JTextArea.class);
            for (int row = 0; row < 3; row++) {
                ((DefaultButtonModel) grades.get(5 * row).getModel()).getGroup().clearSelection();
            }
            for (JTextArea answer : answers) answer.setText("");
            // The log is emptied last, after the reshow and the resets, so each test's log starts
            // empty.
            Formulario1.resultados = "";
        });
    }

    @After
    public void deleteResults() {
        // The result is ignored, since tests that press Fechar leave no file.
        RESULTADOS.delete();
    }

    @Test
    public void mainOpensTheQuestionnaireOverTheExplorer() {
        assertTrue(shownAtStart);
        assertTrue(view.getTitle().startsWith("Teste "));
    }

    @Test
    public void encerrarLogsAnswersInOrderAndMovesToNextTest() throws Exception {
        // The test number carries over from test to test, since they share one explorer window.
        int test = Integer.parseInt(view.getTitle().substring("Teste ".length()));
        EventQueue.invokeAndWait(() -> {
            grades.get(3).doClick();
            grades.get(5 + 1).doClick();
            grades.get(10 + 4).doClick();
            // Gaining focus on answer area 3 logs a line before anything is typed, while setText
            // logs nothing, as the expected log shows.
            answers.get(2).dispatchEvent(new FocusEvent(answers.get(2), FocusEvent.FOCUS_GAINED));
            answers.get(0).setText("grupos");
            answers.get(1).setText("comparar");
            answers.get(2).setText("cores");
            button(dialog, "Encerrar").doClick();
        });

        String log = typedAnswers();
        // Each action adds a line that starts with a newline; Encerrar then adds answer 1, the
        // three grades and answers 2 and 3. grades.get(3) is grade 4 of row 0, hence Facilidade:
        // 4.
        assertTrue(log, log.matches("\nSelecionou Facilidade: .+\nSelecionou Conforto: .+"
                + "\nSelecionou Utilidade: .+\nDigitou resposta 3: .+"
                + "\nResposta 1 \\(outras relações\\): grupos\nFacilidade: 4\nConforto: 2\nUtilidade: 5"
                + "\nResposta 2 \\(utilidade\\): comparar\nResposta 3 \\(sugestões\\): cores"));
        // The file holds exactly the log, written whole.
        assertEquals(Formulario1.resultados, new String(Files.readAllBytes(RESULTADOS.toPath()), StandardCharsets.UTF_8));
        assertEquals("Teste " + (test + 1), view.getTitle());
        assertFalse(dialog.isVisible());
    }

    @Test
    public void fecharWritesNothingAndKeepsTheAnswers() throws Exception {
        EventQueue.invokeAndWait(() -> {
            answers.get(2).setText("sugestão");
            button(dialog, "Fechar").doClick();
        });
        assertFalse(dialog.isVisible());
        assertEquals("", typedAnswers());
        assertFalse(RESULTADOS.exists());

        EventQueue.invokeAndWait(() -> button(view, "Formulário 3").doClick());
        assertTrue(dialog.isVisible());
        // It is the same text area object, so reopening reuses the dialog and keeps what was
        // typed.
        assertSame(answers.get(2), find(dialog, JTextArea.class).get(2));
        assertEquals("sugestão", answers.get(2).getText());
    }

    @Test
    public void rowLeftUnansweredWritesNoGrade() throws Exception {
        EventQueue.invokeAndWait(() -> {
            grades.get(5 + 2).doClick();
            button(dialog, "Encerrar").doClick();
        });
        String log = typedAnswers();
        assertTrue(log, log.contains("\nConforto: 3\n"));
        // Unanswered rows get no line at all, not a blank or zero grade.
        assertFalse(log, log.contains("\nFacilidade: "));
        assertFalse(log, log.contains("\nUtilidade: "));
    }

    /**
     * The log without the lines of answer area 1, which takes the focus whenever the dialog is
     * shown, at a time of the window system's choosing.
     */
    private static String typedAnswers() {
        // Each such line is dropped from its newline up to the next one.
        return Formulario1.resultados.replaceAll("\nDigitou resposta 1: [^\n]*", "");
    }

    private static JButton button(Container container, String text) {
        for (JButton button : find(container, JButton.class)) {
            if (text.equals(button.getText())) return button;
        }
        throw new AssertionError("no button " + text);
    }

    /** The components of that type inside the container, in the order they were added. */
    private static <T extends Component> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) found.add(type.cast(component));
            // The search is depth first, so nested components appear at their container's place; a
            // match that is also a container comes before its children.
            if (component instanceof Container) found.addAll(find((Container) component, type));
        }
        return found;
    }
}
