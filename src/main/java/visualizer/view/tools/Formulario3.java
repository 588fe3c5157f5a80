/*
 * Runs a questionnaire dialog with three free-text answers and three rows of 1-to-5 grades, and
 * records what the user does into the shared static string Formulario1.resultados. The dialog is a
 * single lazily created instance: display builds it on first use and only shows it afterwards, so
 * answers and selections typed earlier are still there when it reappears. While the dialog is
 * open, each grade click and each time a text area gains focus appends a timestamped line. The
 * Encerrar button appends the final answers and grades, asks the view to move on with nextTest,
 * and hides the dialog, while Fechar only hides it.
 */
package visualizer.view.tools;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import visualizer.view.ProjectionExplorerView;

/**
 * The constructor is private, so display is the only way to obtain the dialog, and every handler
 * can refer to the static instance as the same object as this.
 */
public class Formulario3 extends JDialog {
    /**
     * Set once by display on its first call and reused from then on; the button handlers hide the
     * dialog through this field.
     */
    private static Formulario3 instance;
    /**
     * Read only by the Encerrar handler to call nextTest. Because display ignores its argument
     * once the instance exists, this keeps the view passed on the first call even if later calls
     * pass another one.
     */
    private ProjectionExplorerView view;

    /**
     * Each group holds the five radio buttons of one grade row, so picking one clears the others
     * in that row. No button starts selected, so a row the user never touches stays with no
     * selection.
     */
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private ButtonGroup buttonGroup3;
    /**
     * Each scroll pane wraps the text area with the same number. ans2TextArea answers
     * question2Label and ans3TextArea answers question3Label, matching the labels in the result
     * lines written by Encerrar.
     */
    private JScrollPane ans1ScrollPane;
    private JTextArea ans1TextArea;
    private JScrollPane ans2ScrollPane;
    private JTextArea ans2TextArea;
    private JScrollPane ans3ScrollPane;
    private JTextArea ans3TextArea;
    private JPanel buttonPanel;
    private JRadioButton conforto1RadioButton;
    private JRadioButton conforto2RadioButton;
    private JRadioButton conforto3RadioButton;
    private JRadioButton conforto4RadioButton;
    private JRadioButton conforto5RadioButton;
    private JLabel confortoLabel;
    /**
     * Despite its name, this button is labelled "Fechar" and only hides the dialog without
     * recording anything.
     */
    private JButton continuarButton;
    private JButton encerrarButton;
    private JRadioButton facilidade1RadioButton;
    private JRadioButton facilidade2RadioButton;
    private JRadioButton facilidade3RadioButton;
    private JRadioButton facilidade4RadioButton;
    private JRadioButton facilidade5RadioButton;
    private JLabel facilidadeLabel;
    private JPanel formPanel;
    /**
     * Column headers "1" to "5", placed in the grade panel above the matching radio button
     * columns.
     */
    private JLabel g1Label;
    private JLabel g2Label;
    private JLabel g3Label;
    private JLabel g4Label;
    private JLabel g5Label;
    private JPanel gradePanel;
    private JLabel question1Label;
    private JLabel question2Label;
    private JLabel question3Label;
    private JLabel tituloLabel;
    private JRadioButton utilidade1RadioButton;
    private JRadioButton utilidade2RadioButton;
    private JRadioButton utilidade3RadioButton;
    private JRadioButton utilidade4RadioButton;
    private JRadioButton utilidade5RadioButton;
    private JLabel utilidadeLabel;

    /**
     * initComponents must run first, because it ends with pack, and the dialog needs its final
     * size to be placed relative to its owner. With a null parent, Swing supplies a hidden shared
     * owner frame, so the dialog appears centred on the screen.
     */
    private Formulario3(Frame parent, ProjectionExplorerView view) {
        super(parent);
        initComponents();
        setLocationRelativeTo(getParent());
        // The view is stored after the components are built. No listener reads it until a user
        // clicks Encerrar, so this order is harmless.
        this.view = view;
    }

    /**
     * Builds the whole layout. The content pane has two cells: the form panel on top and the
     * button panel below it. The form panel stacks eight rows: question 1, its answer, the grading
     * title, the grade panel, question 2, its answer, question 3 and its answer. Components are
     * added in a different order from their rows, but gridy alone decides where each one appears.
     */
    private void initComponents() {

        // Every component is created before any layout or listener code runs, so the anonymous
        // listeners and later add calls always find the fields already set.
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        buttonGroup3 = new ButtonGroup();
        formPanel = new JPanel();
        question1Label = new JLabel();
        ans1ScrollPane = new JScrollPane();
        ans1TextArea = new JTextArea();
        tituloLabel = new JLabel();
        gradePanel = new JPanel();
        g1Label = new JLabel();
        g2Label = new JLabel();
        g3Label = new JLabel();
        g4Label = new JLabel();
        g5Label = new JLabel();
        facilidadeLabel = new JLabel();
        facilidade1RadioButton = new JRadioButton();
        facilidade2RadioButton = new JRadioButton();
        facilidade3RadioButton = new JRadioButton();
        facilidade4RadioButton = new JRadioButton();
        facilidade5RadioButton = new JRadioButton();
        confortoLabel = new JLabel();
        conforto1RadioButton = new JRadioButton();
        conforto2RadioButton = new JRadioButton();
        conforto3RadioButton = new JRadioButton();
        conforto4RadioButton = new JRadioButton();
        conforto5RadioButton = new JRadioButton();
        utilidadeLabel = new JLabel();
        utilidade1RadioButton = new JRadioButton();
        utilidade2RadioButton = new JRadioButton();
        utilidade3RadioButton = new JRadioButton();
        utilidade4RadioButton = new JRadioButton();
        utilidade5RadioButton = new JRadioButton();
        question2Label = new JLabel();
        ans2ScrollPane = new JScrollPane();
        ans2TextArea = new JTextArea();
        question3Label = new JLabel();
        ans3ScrollPane = new JScrollPane();
        ans3TextArea = new JTextArea();
        buttonPanel = new JPanel();
        continuarButton = new JButton();
        encerrarButton = new JButton();

        // The dialog is kept above other windows and cannot be resized. Its size comes from pack
        // at the end of this method, not from an explicit size.
        setTitle("Formulário 3");
        setAlwaysOnTop(true);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        formPanel.setLayout(new GridBagLayout());

        question1Label.setText("Você encontrou outras relações? Quais?");
        // A fresh GridBagConstraints is made for each component, so every field starts at its
        // default. Settings such as fill, insets or anchor from the previous cell therefore never
        // leak into the next one.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formPanel.add(question1Label, gridBagConstraints);

        // The preferred size of 400 by 60 sets the width of the form column. Longer answers scroll
        // vertically inside the pane instead of growing the dialog.
        ans1ScrollPane.setMinimumSize(new Dimension(400, 23));
        ans1ScrollPane.setPreferredSize(new Dimension(400, 60));

        ans1TextArea.setColumns(20);
        // Line wrap with word-wrap style keeps each answer within the 400-pixel width, breaking
        // lines between words instead of scrolling sideways.
        ans1TextArea.setLineWrap(true);
        ans1TextArea.setRows(3);
        ans1TextArea.setWrapStyleWord(true);
        ans1TextArea.setMinimumSize(new Dimension(22, 22));
        // A line is logged on every focus gain, not once per field. Tabbing through the field or
        // clicking back into it adds another timestamp, so one answer can produce several lines.
        ans1TextArea.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                ans1TextAreaFocusGained(evt);
            }
        });
        ans1ScrollPane.setViewportView(ans1TextArea);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The 10-pixel insets on all sides indent the answer box from the question label above it
        // and from the next row.
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        formPanel.add(ans1ScrollPane, gridBagConstraints);

        tituloLabel.setText("Sobre o sistema, dê uma nota de 1 a 5 para os itens abaixo (1: péssimo, 5: ótimo):");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        formPanel.add(tituloLabel, gridBagConstraints);

        // The grade grid uses column 0 for row labels and columns 1 to 5 for grades. Row 4 holds
        // the header digits, and rows 5, 6 and 7 hold facilidade, conforto and utilidade. Rows 0
        // to 3 contain nothing and so take no height, which puts the headers at the top.
        gradePanel.setLayout(new GridBagLayout());

        g1Label.setText("1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        gradePanel.add(g1Label, gridBagConstraints);

        g2Label.setText("2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        gradePanel.add(g2Label, gridBagConstraints);

        g3Label.setText("3");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        gradePanel.add(g3Label, gridBagConstraints);

        g4Label.setText("4");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        gradePanel.add(g4Label, gridBagConstraints);

        g5Label.setText("5");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        gradePanel.add(g5Label, gridBagConstraints);

        facilidadeLabel.setText("Facilidade de uso");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        // The WEST anchor left-aligns each row label within column 0, whose width is set by the
        // longest label.
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        gradePanel.add(facilidadeLabel, gridBagConstraints);

        // Membership in buttonGroup1 is what makes the five facilidade buttons mutually exclusive.
        // The conforto and utilidade rows repeat this pattern with groups 2 and 3.
        buttonGroup1.add(facilidade1RadioButton);
        // The listener logs when the row was touched, but not which grade was chosen. The chosen
        // value is read only later, from isSelected, by the Encerrar handler.
        facilidade1RadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                facilidade1RadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gradePanel.add(facilidade1RadioButton, gridBagConstraints);

        buttonGroup1.add(facilidade2RadioButton);
        facilidade2RadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                facilidade2RadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gradePanel.add(facilidade2RadioButton, gridBagConstraints);

        buttonGroup1.add(facilidade3RadioButton);
        facilidade3RadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                facilidade3RadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gradePanel.add(facilidade3RadioButton, gridBagConstraints);

        buttonGroup1.add(facilidade4RadioButton);
        facilidade4RadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                facilidade4RadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 5;
        gradePanel.add(facilidade4RadioButton, gridBagConstraints);

        buttonGroup1.add(facilidade5RadioButton);
        facilidade5RadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                facilidade5RadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 5;
        gradePanel.add(facilidade5RadioButton, gridBagConstraints);

        confortoLabel.setText("Conforto com a interface");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        gradePanel.add(confortoLabel, gridBagConstraints);

        // The conforto row goes on grid row 6, in the same columns 1 to 5 as the header digits, so
        // each button sits under its number.
        buttonGroup2.add(conforto1RadioButton);
        conforto1RadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                conforto1RadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gradePanel.add(conforto1RadioButton, gridBagConstraints);

        buttonGroup2.add(conforto2RadioButton);
        conforto2RadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                conforto2RadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gradePanel.add(conforto2RadioButton, gridBagConstraints);

        buttonGroup2.add(conforto3RadioButton);
        conforto3RadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                conforto3RadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gradePanel.add(conforto3RadioButton, gridBagConstraints);

        buttonGroup2.add(conforto4RadioButton);
        conforto4RadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                conforto4RadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 6;
        gradePanel.add(conforto4RadioButton, gridBagConstraints);

        buttonGroup2.add(conforto5RadioButton);
        conforto5RadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                conforto5RadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 6;
        gradePanel.add(conforto5RadioButton, gridBagConstraints);

        utilidadeLabel.setText("Utilidade");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        gradePanel.add(utilidadeLabel, gridBagConstraints);

        // The utilidade row uses grid row 7, the last row of the grade panel.
        buttonGroup3.add(utilidade1RadioButton);
        utilidade1RadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                utilidade1RadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gradePanel.add(utilidade1RadioButton, gridBagConstraints);

        buttonGroup3.add(utilidade2RadioButton);
        utilidade2RadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                utilidade2RadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gradePanel.add(utilidade2RadioButton, gridBagConstraints);

        buttonGroup3.add(utilidade3RadioButton);
        utilidade3RadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                utilidade3RadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 7;
        gradePanel.add(utilidade3RadioButton, gridBagConstraints);

        buttonGroup3.add(utilidade4RadioButton);
        utilidade4RadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                utilidade4RadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 7;
        gradePanel.add(utilidade4RadioButton, gridBagConstraints);

        buttonGroup3.add(utilidade5RadioButton);
        utilidade5RadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                utilidade5RadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 7;
        gradePanel.add(utilidade5RadioButton, gridBagConstraints);

        // The grade panel goes in form row 3, between the grading title in row 2 and question 2 in
        // row 4.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        formPanel.add(gradePanel, gridBagConstraints);

        // Question 3 is added before the answer 2 box, but its gridy of 6 places it after that
        // box, which is in row 5.
        question3Label.setText("Sugestões:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        formPanel.add(question3Label, gridBagConstraints);

        ans2ScrollPane.setMinimumSize(new Dimension(400, 23));
        ans2ScrollPane.setPreferredSize(new Dimension(400, 60));

        ans2TextArea.setColumns(20);
        ans2TextArea.setLineWrap(true);
        ans2TextArea.setRows(3);
        ans2TextArea.setWrapStyleWord(true);
        ans2TextArea.setMinimumSize(new Dimension(22, 22));
        ans2TextArea.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                ans2TextAreaFocusGained(evt);
            }
        });
        ans2ScrollPane.setViewportView(ans2TextArea);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        formPanel.add(ans2ScrollPane, gridBagConstraints);

        // Question 2 is added late but lands in row 4, directly under the grade panel.
        question2Label.setText("Se você considerou útil, foi útil para quê?");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        formPanel.add(question2Label, gridBagConstraints);

        ans3ScrollPane.setMinimumSize(new Dimension(400, 23));
        ans3ScrollPane.setPreferredSize(new Dimension(400, 60));

        ans3TextArea.setColumns(20);
        ans3TextArea.setLineWrap(true);
        ans3TextArea.setRows(3);
        ans3TextArea.setWrapStyleWord(true);
        ans3TextArea.setMinimumSize(new Dimension(22, 22));
        ans3TextArea.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                ans3TextAreaFocusGained(evt);
            }
        });
        ans3ScrollPane.setViewportView(ans3TextArea);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The bottom inset is 0 because the button panel below adds its own 10-pixel top inset.
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        formPanel.add(ans3ScrollPane, gridBagConstraints);

        // gridx and gridy are left at RELATIVE. Because the form panel is the first component
        // added to the content pane, it takes cell (0,0), and BOTH lets it fill that cell.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(formPanel, gridBagConstraints);

        buttonPanel.setLayout(new GridBagLayout());

        // The field is named continuar, but the visible label is "Fechar", matching what its
        // handler does.
        continuarButton.setText("Fechar");
        continuarButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                continuarButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        buttonPanel.add(continuarButton, gridBagConstraints);

        encerrarButton.setText("Encerrar");
        encerrarButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                encerrarButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        buttonPanel.add(encerrarButton, gridBagConstraints);

        // The button panel sits in row 1 under the form and is anchored EAST, so both buttons line
        // up at the right edge.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 0, 10, 10);
        getContentPane().add(buttonPanel, gridBagConstraints);

        // pack sizes the dialog from the preferred sizes set above. The constructor relies on this
        // size when it positions the dialog.
        pack();
    }

    /**
     * The dialog is only hidden: nothing is appended, nextTest is not called, and the fields keep
     * their contents, so the next display shows the same answers and selections.
     */
    private void continuarButtonActionPerformed(ActionEvent evt) {
        instance.setVisible(false);
    }

    /**
     * Appends, in order: answer 1, the three grades that have a selection, answer 2 and answer 3.
     * For example, with "x" typed in answer 1, facilidade 4 chosen, conforto left empty and
     * utilidade 5 chosen, it adds the "Resposta 1" line ending in x, then "Facilidade: 4" and
     * "Utilidade: 5", then the "Resposta 2" and "Resposta 3" labels with nothing after them.
     */
    private void encerrarButtonActionPerformed(ActionEvent evt) {
        // Empty text is still written, so each Encerrar always adds exactly three answer lines,
        // while the number of grade lines can be anywhere from zero to three.
        Formulario1.resultados += "\nResposta 1 (outras relações): " + ans1TextArea.getText();
        // The checks run from 1 upward. Each group allows only one selection, so at most one
        // branch matches, and a row left unanswered writes no grade.
        if (facilidade1RadioButton.isSelected()) Formulario1.resultados += "\nFacilidade: 1";
        else if (facilidade2RadioButton.isSelected()) Formulario1.resultados += "\nFacilidade: 2";
        else if (facilidade3RadioButton.isSelected()) Formulario1.resultados += "\nFacilidade: 3";
        else if (facilidade4RadioButton.isSelected()) Formulario1.resultados += "\nFacilidade: 4";
        else if (facilidade5RadioButton.isSelected()) Formulario1.resultados += "\nFacilidade: 5";
        // The same single-selection chain is used for the conforto row. If a conforto grade
        // exists, its line follows the facilidade line.
        if (conforto1RadioButton.isSelected()) Formulario1.resultados += "\nConforto: 1";
        else if (conforto2RadioButton.isSelected()) Formulario1.resultados += "\nConforto: 2";
        else if (conforto3RadioButton.isSelected()) Formulario1.resultados += "\nConforto: 3";
        else if (conforto4RadioButton.isSelected()) Formulario1.resultados += "\nConforto: 4";
        else if (conforto5RadioButton.isSelected()) Formulario1.resultados += "\nConforto: 5";
        // The utilidade grade comes last among the grades, right before answers 2 and 3.
        if (utilidade1RadioButton.isSelected()) Formulario1.resultados += "\nUtilidade: 1";
        else if (utilidade2RadioButton.isSelected()) Formulario1.resultados += "\nUtilidade: 2";
        else if (utilidade3RadioButton.isSelected()) Formulario1.resultados += "\nUtilidade: 3";
        else if (utilidade4RadioButton.isSelected()) Formulario1.resultados += "\nUtilidade: 4";
        else if (utilidade5RadioButton.isSelected()) Formulario1.resultados += "\nUtilidade: 5";
        Formulario1.resultados += "\nResposta 2 (utilidade): " + ans2TextArea.getText();
        Formulario1.resultados += "\nResposta 3 (sugestões): " + ans3TextArea.getText();
        // The view is told to advance before the dialog hides. The hide on the next line runs only
        // after nextTest returns.
        view.nextTest();
        // The fields are not cleared here, so if the dialog is shown again and Encerrar is pressed
        // a second time, the same answers and grades are appended again.
        instance.setVisible(false);
    }

    /**
     * Calendar.getInstance().getTime() gives the current Date, and concatenating it uses Date's
     * toString in the default time zone. All five handlers of a row append the identical line, so
     * the log shows when a row was touched but not the value chosen.
     */
    private void utilidade3RadioButtonActionPerformed(ActionEvent evt) {
        Formulario1.resultados += "\nSelecionou Utilidade: " + Calendar.getInstance().getTime();
    }

    /**
     * Identical to the other utilidade handlers. Changing the wording of one line only changes the
     * log for that single grade.
     */
    private void utilidade2RadioButtonActionPerformed(ActionEvent evt) {
        Formulario1.resultados += "\nSelecionou Utilidade: " + Calendar.getInstance().getTime();
    }

    private void utilidade1RadioButtonActionPerformed(ActionEvent evt) {
        Formulario1.resultados += "\nSelecionou Utilidade: " + Calendar.getInstance().getTime();
    }

    /**
     * The conforto handlers follow the same pattern, with "Conforto" as the row name in the log
     * line.
     */
    private void conforto3RadioButtonActionPerformed(ActionEvent evt) {
        Formulario1.resultados += "\nSelecionou Conforto: " + Calendar.getInstance().getTime();
    }

    private void conforto2RadioButtonActionPerformed(ActionEvent evt) {
        Formulario1.resultados += "\nSelecionou Conforto: " + Calendar.getInstance().getTime();
    }

    private void conforto1RadioButtonActionPerformed(ActionEvent evt) {
        Formulario1.resultados += "\nSelecionou Conforto: " + Calendar.getInstance().getTime();
    }

    /**
     * The facilidade handlers follow the same pattern. Handler methods are declared in no
     * particular order, and the wiring in initComponents decides which button calls which handler.
     */
    private void facilidade3RadioButtonActionPerformed(ActionEvent evt) {
        Formulario1.resultados += "\nSelecionou Facilidade: " + Calendar.getInstance().getTime();
    }

    private void facilidade2RadioButtonActionPerformed(ActionEvent evt) {
        Formulario1.resultados += "\nSelecionou Facilidade: " + Calendar.getInstance().getTime();
    }

    private void facilidade1RadioButtonActionPerformed(ActionEvent evt) {
        Formulario1.resultados += "\nSelecionou Facilidade: " + Calendar.getInstance().getTime();
    }

    private void facilidade4RadioButtonActionPerformed(ActionEvent evt) {
        Formulario1.resultados += "\nSelecionou Facilidade: " + Calendar.getInstance().getTime();
    }

    /**
     * Handles a click on utilidade grade 4. Like the other utilidade handlers, it records only the
     * time.
     */
    private void utilidade4RadioButtonActionPerformed(ActionEvent evt) {
        Formulario1.resultados += "\nSelecionou Utilidade: " + Calendar.getInstance().getTime();
    }

    private void utilidade5RadioButtonActionPerformed(ActionEvent evt) {
        Formulario1.resultados += "\nSelecionou Utilidade: " + Calendar.getInstance().getTime();
    }

    /**
     * Handles a click on conforto grade 4, logging the time in the same format as the other
     * conforto handlers.
     */
    private void conforto4RadioButtonActionPerformed(ActionEvent evt) {
        Formulario1.resultados += "\nSelecionou Conforto: " + Calendar.getInstance().getTime();
    }

    private void conforto5RadioButtonActionPerformed(ActionEvent evt) {
        Formulario1.resultados += "\nSelecionou Conforto: " + Calendar.getInstance().getTime();
    }

    /**
     * Handles a click on facilidade grade 5, the last handler wired to a grade button.
     */
    private void facilidade5RadioButtonActionPerformed(ActionEvent evt) {
        Formulario1.resultados += "\nSelecionou Facilidade: " + Calendar.getInstance().getTime();
    }

    /**
     * The "Digitou" line is written when the field gains focus, which is before any typing
     * happens. Tabbing through the field without typing still produces it.
     */
    private void ans2TextAreaFocusGained(FocusEvent evt) {
        Formulario1.resultados += "\nDigitou resposta 2: " + Calendar.getInstance().getTime();
    }

    /**
     * Fires for the suggestions field, ans3TextArea, which is the last box on the form.
     */
    private void ans3TextAreaFocusGained(FocusEvent evt) {
        Formulario1.resultados += "\nDigitou resposta 3: " + Calendar.getInstance().getTime();
    }

    /**
     * Fires for the first question's field. The timestamp marks when the user entered the field,
     * not when the user finished typing.
     */
    private void ans1TextAreaFocusGained(FocusEvent evt) {
        Formulario1.resultados += "\nDigitou resposta 1: " + Calendar.getInstance().getTime();
    }

    /**
     * On the first call, builds the dialog with a null parent and the given view. On later calls,
     * only setVisible runs. The dialog is modeless, so this returns right away instead of waiting
     * for the user to answer.
     */
    public static void display(ProjectionExplorerView view) {
        if (instance == null) {
            instance = new Formulario3(null, view);
        }
        // Showing a dialog that is already visible simply leaves it showing. The fields keep any
        // earlier input.
        instance.setVisible(true);
    }

    /**
     * Starts the view and the dialog together for a standalone run. invokeLater makes both windows
     * get built on the Swing event thread.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The view is shown first, and the dialog, being always on top, then opens above
                // it. Encerrar will call nextTest on this view.
                ProjectionExplorerView view = new ProjectionExplorerView();
                view.setVisible(true);
                display(view);
            }
        });
    }
}
