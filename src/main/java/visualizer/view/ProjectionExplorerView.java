package visualizer.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

import visualizer.view.tools.Formulario1;
import visualizer.view.tools.Formulario3;

/**
 * The explorer window that the questionnaires sit over. Its title shows the current test.
 */
public class ProjectionExplorerView extends JFrame {
    /**
     * Starts at 1 and only nextTest raises it.
     */
    private int test = 1;

    private JButton formulario3Button;

    public ProjectionExplorerView() {
        initComponents();
        // initComponents has already packed the window, so it is centered at its final size.
        setLocationRelativeTo(null);
    }

    private void initComponents() {

        formulario3Button = new JButton();

        // Closing the explorer window ends the program.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // Formulario3Test reads the number back after "Teste ", so this format matters.
        setTitle("Teste " + test);
        getContentPane().setLayout(new GridBagLayout());

        // Formulario3Test finds this button by its exact text.
        formulario3Button.setText("Formulário 3");
        formulario3Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                formulario3ButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        getContentPane().add(formulario3Button, gridBagConstraints);

        pack();
    }

    /**
     * Shows the questionnaire again, with the answers given so far.
     */
    private void formulario3ButtonActionPerformed(ActionEvent evt) {
        Formulario3.display(this);
    }

    /**
     * Writes the whole log to resultados.txt, replacing the file, since the log already holds
     * every earlier entry, and moves to the next test.
     */
    public void nextTest() {
        try {
            // This overwrites any earlier file, in UTF-8.
            Files.write(Paths.get("resultados.txt"), Formulario1.resultados.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // The count advances even when the write failed.
        test++;
        setTitle("Teste " + test);
    }
}
