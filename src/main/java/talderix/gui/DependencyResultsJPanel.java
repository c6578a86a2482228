package talderix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import talderix.algoritmus.AttributeSetOperations;
import talderix.algoritmus.DependencySetOperations;
import talderix.feladat.DependencyResultsExercise;
import talderix.modell.Dependency;
import talderix.modell.DependencySet;

/**
 * JPanel for the Dependency Results Exercise and its help solution (with steps)
 * Dialog name: "Funkcionális függőség következése"
 * The panels for the exercise and the solution do not contain separate panels for now, as they are just one (in the case of exercise) or two (solution) labels.
 */
public class DependencyResultsJPanel extends NormalFormJPanel {
	// The generated exercise
	private DependencyResultsExercise exercise;
	// Help text, user answer text field and buttons
	private JTextField userAnswer;
	private JLabel helpText;
	private JButton okButton;
	private JButton yesButton;
	private JButton noButton;
	// help variables
	private String actualClosure;
	/**
	 * These fields are set in doHelpSolution and read by the inner listener classes on later
	 * clicks.
	 */
	private Dependency actualDependency;
	private DependencySet actualDependencySet;
	
	/**
	 * Generates a new exercise each time and shows it with the solution buttons.
	 */
	@Override
	protected void onCreate() {
		// Generate exercise
		exercise = DependencyResultsExercise.generateExercise();
		// Set the label
		exerciseLabel = new JLabel(
				"<html><center>"
				+ ("Vizsgálja meg, hogy a(z) ")
				+ exercise.getDependency().asString()
				+ (" függőség következik-e a(z) ")
				+ exercise.getDependencySet().asString()
				+ (" függőséghalmazból!")
				+ ("<br><br><br>")
				+ ("Oldja meg a feladatot papíron ")
				+ ("és kattintson a 'megoldás ellenőrzése' gombra, vagy kérjen segítséget a ")
				+ ("'rávezetős megoldása kérése' gombbal!")
				+ ("</center></html>")
			);
		
		// Add the label to the panel (which is created in the super class)
		exercisePanel.add(exerciseLabel, BorderLayout.NORTH);
		
		// Finally add everything to the JFrame (layout is BorderLayout)
		add(exercisePanel);
		add(solutionButtonsPanel, BorderLayout.SOUTH);
	}

	/**
	 * Shows the whole answer at once: the explanation, the closure of the left-hand side and the
	 * verdict.
	 */
	@Override
	protected void displaySolution() {
		// Remove solution buttons panel from the JFrame
		remove(solutionButtonsPanel);
		
		// get the essentials
		Dependency dependency = exercise.getDependency();
		final String attrLeft = dependency.getLeftAttributes();
		final String attrRight = dependency.getRightAttributes();
		DependencySet dependencySet = exercise.getDependencySet();
		
		// The solution will be in a StringBuilder
		StringBuilder solution = new StringBuilder(
				"<html><center>" 
						+ "--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------" // Delimiter line
						+ "<br>"
						+ "A feladat direkt megoldása az lenne, ha kiszámolnák F<sup>+</sup>-t (F lezártját) és megnéznénk, hogy "
						+ dependency.asString() 
						+ " az elemei közt van-e."
						+ "<br>"
						+ "Azonban gyorsabban eredményre jutunk, hogyha "
						+ attrLeft
						+ "<sup>+</sup>-t (" 
						+ attrLeft
						+ " lezártját) számoljuk ki, mivel ha "
						+ attrLeft 
						+ "<sup>+</sup> tartalmazza "
						+ attrRight
						+ "-t, akkor F<sup>+</sup> is tartalmazni fogja "
						+ dependency.asString()
						+ "-t."
						+ "<br>"
						+ "Ez az attribútumhalmaz lezártja"
						+ " definíciójának közvetlen következménye."
					);
		solution.append(
						"<br>"
						+ "<br>"
						+ attrLeft
						+ "<sup>+</sup> = ");
		// The printed closure and the verdict below come from separate calls, closure() here and
		// results() at the check.
		solution.append(AttributeSetOperations.closure(attrLeft, dependencySet));
		
		// Appended in both branches, whatever the verdict.
		String closingTags = "</center></html>";
				
		if( DependencySetOperations.results(dependency, dependencySet) ) {
			solution.append(
				"<br>"
				+ "<br>"
				+ "A(z) "
				+ dependency.asString()
				+ " függőség tehát következik a(z) "
				+ dependencySet.asString()
				+ " függéshalmazból."
				+ closingTags
			);
		} else {
			solution.append(
				"<br>"
				+ "<br>"
				+ "A(z) "
				+ dependency.asString()
				+ " függőség tehát"
				+ " NEM"
				+ " következik a(z) "
				+ dependencySet.asString()
				+ " függéshalmazból."
				+ closingTags
			);
		}
		
		// Resize the window
		NormalFormJFrame.changeSize(1024, 300);
		
		// Set the solution, solution is a StringBuilder
		solutionLabel = new JLabel(solution.toString());
		
		// Add the solution to the panel (solutionPanel is created in the super class)
		solutionPanel.add(solutionLabel);
		
		// Finally add the solution panel to the JFrame
		add(solutionPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Guided solution in two steps. First the user types the closure of the left-hand side, then
	 * answers yes or no to whether the dependency follows.
	 */
	@Override
	protected void doHelpSolution() {
		// Remove solution buttons panel from the JFrame
		remove(solutionButtonsPanel);
		
		// Resize the window
		NormalFormJFrame.changeSize(1024, 300);
		
		// Create the OK, yes and no buttons
		okButton = new JButton("OK");
		yesButton = new JButton("Igen");
		noButton = new JButton("Nem");
		
		actualDependency = exercise.getDependency();
		final String attrLeft = actualDependency.getLeftAttributes();
		final String attrRight = actualDependency.getRightAttributes();
		actualDependencySet = exercise.getDependencySet();
		
		// The solution will be in a StringBuilder
		StringBuilder solution = new StringBuilder(
				"<html><center>" 
						+ "--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------" // Delimiter line
						+ "<br>"
						+ "A feladat direkt megoldása az lenne, ha kiszámolnák F<sup>+</sup>-t (F lezártját) és megnéznénk, hogy "
						+ actualDependency.asString() 
						+ " az elemei közt van-e."
						+ "<br>"
						+ "Azonban gyorsabban eredményre jutunk, hogyha "
						+ attrLeft
						+ "<sup>+</sup>-t (" 
						+ attrLeft
						+ " lezártját) számoljuk ki, mivel ha "
						+ attrLeft 
						+ "<sup>+</sup> tartalmazza "
						+ attrRight
						+ "-t, akkor F<sup>+</sup> is tartalmazni fogja "
						+ actualDependency.asString()
						+ "-t."
						+ "<br>"
						+ "Ez az attribútumhalmaz lezártja"
						+ " definíciójának közvetlen következménye."
					);

		// Computed up front as the expected answer for the first question. It is shown only after
		// a matching answer.
		actualClosure = AttributeSetOperations.closure(attrLeft, actualDependencySet);
		
		// Set the label with previously filled solution
		solutionLabel = new JLabel(solution.toString());
		
		// Add the solution to the panel (solutionPanel is created in the super class)
		solutionPanel.add(solutionLabel);
		
		// Finally add the solution panel to the JFrame
		add(solutionPanel, BorderLayout.CENTER);
		
		// Now let's ask the user to find out the closure of the left-hand side (the << label >>+ = << user guess >> )

		helpText = new JLabel(
				"<html>"
				+ ("Mi lesz ")
				+ attrLeft
				+ ("<sup>(+)</sup> értéke?")
				+ ("</html>")
				);
		helpPanel.add(helpText);
		
		userAnswer = new JTextField();
		userAnswer.setColumns(8);
		// Prefilled with the left-hand side as the starting point for the closure.
		userAnswer.setText(attrLeft);
		helpPanel.add(userAnswer);

		helpPanel.add(okButton);
		add(helpPanel, BorderLayout.SOUTH);
		
		// Add the OK button action listener: in case of pressing OK, the program checks the user's answer
		okButton.addActionListener(new OkButtonActionListener());
	}
	
	// Do the next help step (before reckoning the left-hand side's closure) if the user has given us the good answer
	private class OkButtonActionListener implements ActionListener {
		/**
		 * Accepts the closure answer and switches the help panel to the yes/no question. A wrong
		 * answer only marks the field red and leaves the question open.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			// Check the text in the text field (user's answer for actualClosure)
			if( AttributeSetOperations.same(actualClosure, userAnswer.getText()) ) {
				// The label text was built without closing tags, so the appended rows stay inside
				// the opening html and center block.
				solutionLabel.setText(solutionLabel.getText()
						+ "<br>"
						+ "<br>" 
						+ actualDependency.getLeftAttributes() 
						+ "<sup>(+)</sup>"
						+ " = "
						+ actualClosure
					);
				solutionPanel.revalidate();
				
				helpPanel.removeAll();
				
				helpText = new JLabel(
						"<html>"
						+ "Akkor tehát következik "
						+ actualDependency.asString()
						+ " "
						+ actualDependencySet.asString()
						+ " függőséghalmazból?"
					);
				// These listeners are attached only once per help run. The OK button is removed
				// from the panel just above, so this branch cannot run again.
				yesButton.addActionListener(new YesNoButtonActionListener());
				noButton.addActionListener(new YesNoButtonActionListener());
				helpPanel.add(helpText);
				helpPanel.add(yesButton);
				helpPanel.add(noButton);
				helpPanel.revalidate();
				
				// Revalidating
				revalidate();
				
			} else
				// Show the user that the answer is wrong with background color change
				userAnswer.setBackground(Color.RED);
		} // END of actionPerformed method
	} // END of OkButtonActionListener
	
	// Do the next help step (after reckoning the left-hand side's closure) if the user has given us the good answer
	private class YesNoButtonActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			
			// The verdict is recomputed on each click and compared with the button the user chose.
			boolean results = DependencySetOperations.results(actualDependency, actualDependencySet);
			
			// Both buttons share this listener class, so the event source tells which answer was
			// given.
			if( e.getSource().equals(yesButton) ) {
				if(results)
					solutionLabel.setText(solutionLabel.getText()
							+ "<br><br>" 
							+ "Helyes, a(z) " + actualDependency.asString() + " függőség való" 
							+ "ban következik a(z) " + actualDependencySet.asString() + " függőséghalmazból."
						);
				else
					solutionLabel.setText(solutionLabel.getText()
							+ "<br><br>" 
							+ "Helytelen, a(z) " + actualDependency.asString() + " függőség NEM"
							+ " következik a(z) " + actualDependencySet.asString() + " függőséghalmazból,"
							+ " hiszen " + actualDependency.getLeftAttributes() + "<sup>+</sup> NEM tartalmazza " + actualDependency.getRightAttributes() + "-t."
						);
				
				solutionPanel.revalidate();
				// Removing the buttons ends the exercise, so only the first yes or no answer is
				// judged.
				helpPanel.removeAll();
				helpPanel.revalidate();
				revalidate();
			} else if( e.getSource().equals(noButton) ) {
				if(!results)
					solutionLabel.setText(solutionLabel.getText()
							+ "<br><br>" 
							+ "Helyes, a(z) " + actualDependency.asString() + " függőség valóban"
							+ " NEM"
							+ " következik a(z) " + actualDependencySet.asString() + " függőséghalmazból."
						);
				else
					solutionLabel.setText(solutionLabel.getText()
							+ "<br><br>" 
							+ "Helytelen, a(z) " + actualDependency.asString() + " függőség következik"
							+ " a(z) " + actualDependencySet.asString() + " függőséghalmazból,"
							+ " hiszen " + actualDependency.getLeftAttributes() + "<sup>+</sup> tartalmazza " + actualDependency.getRightAttributes() + "-t."
						);
				
				solutionPanel.revalidate();
				helpPanel.removeAll();
				helpPanel.revalidate();
				revalidate();
			} else
				new Exception("Can not add YesNoButtonActionListener to this component!");
		}
	}

}
