package talderix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import talderix.algoritmus.AttributeSetOperations;
import talderix.feladat.AttributeSetClosureExercise;
import talderix.modell.Dependency;
import talderix.modell.DependencySet;

/**
 * JPanel for the Attribute Set Closure Exercise and its help solution (with steps)
 * Dialog name: "Attribútumhalmaz lezártjának számítása"
 * The panels for the exercise, solution and help do not contain separate panels for now,
 * as they are just one (in the case of exercise) or two (solution) labels.
 * The panel for the help solution is separate, as it has two components, a label and a text field.
 */
public class AttributeSetClosureJPanel extends NormalFormJPanel {
	// The generated exercise
	private AttributeSetClosureExercise exercise;
	private JTextField userAnswer; //User's answer for the next help step
	private JLabel helpText;
	private JButton okButton;

	// Variables for help steps, and a StringBuilder for solution
	private String actualAttributeSet; // Current attribute set in help, initially X
	/**
	 * Walks the entries of lastClosureSteps, where each key is the attribute set after applying
	 * the dependency in the value. The entry set is a view backed by that map, so the steps shown
	 * follow the map's contents and iteration order.
	 */
	private Iterator<Map.Entry<String, Dependency>> helpStepsIterator;
	private int actualHelpStep; // (for displaying X(1), X(2), etc...)
	private StringBuilder solution;
	
	/**
	 * Builds the exercise text and the solution buttons. A new exercise is generated each time
	 * this runs.
	 */
	@Override
	protected void onCreate() {
		// Generate exercise
		exercise = AttributeSetClosureExercise.generateExercise();
		
		// Set the label
		exerciseLabel = new JLabel(
				"<html><center>"
				+ "Adott az "
				+ exercise.getRelationSchema().asString()
				+ " séma és a funkcionális függőségek F halmaza: " 
				+ exercise.getDependencySet().asString() 
				+ ". Mi az X=" + exercise.getAttributeSet() + " attribútumhalmaz lezárása, X<small>+</small>?" 
				+ "<br><br><br>"
				+ "Oldja meg a feladatot papíron "
				+ "és kattintson a 'megoldás ellenőrzése' gombra, vagy kérjen segítséget a "
				+ "'rávezetős megoldása kérése' gombbal!"
				+ "</center></html>"
			);
		
		// Add the label to the panel (which is created in the super class)
		exercisePanel.add(exerciseLabel, BorderLayout.NORTH);
		
		// Finally add everything to the JFrame (layout is BorderLayout)
		add(exercisePanel);
		// The buttons sit in SOUTH. displaySolution and doHelpSolution remove them before placing
		// their own panels in CENTER and SOUTH.
		add(solutionButtonsPanel, BorderLayout.SOUTH);
		
		// Revalidating and repainting
		exercisePanel.revalidate();
		solutionButtonsPanel.revalidate();
		revalidate();
		repaint();
	}

	/**
	 * Shows every step at once. Whether X equals X+ is decided by comparing the set with its
	 * closure, not by the number of steps.
	 */
	@Override
	protected void displaySolution() {
		// Remove solution buttons
		remove(solutionButtonsPanel);
		
		String attributeSet = exercise.getAttributeSet();
		DependencySet dependencySet = exercise.getDependencySet();
		
		// Do the algorithm
		String closure = AttributeSetOperations.closure(attributeSet, dependencySet); //X+
		
		// If X==X+ then set and present solution accordingly
		if(AttributeSetOperations.same(attributeSet, closure)) { 
			// Fixed height for the single-line answer when no dependency changes X.
			NormalFormJFrame.changeSize(1024, 190);
			
			solutionLabel = new JLabel("<html><center>" 
				+ "--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------" //Delimiter line
				+ "<br>Az attribútumhalmaz lezárása megegyezik önmagával. Egyik függőség sem változtat rajta. "
				+ "X<sup>+</sup> = "
				+ attributeSet
				+ "</center></html>"
			);
		} 
		// If X!=X+ then go through steps (X(0), X(1), ...) and set the solution as they would be calculated
		else { 
			// Get the steps from lastClosureSteps in AttributeSetOperations
			Set<Map.Entry<String, Dependency>> steps = AttributeSetOperations.lastClosureSteps.entrySet();
			
			// Height grows by 23 px per step row, e.g. three steps give 210 + 3 * 23 = 279.
			Iterator<Map.Entry<String, Dependency>> stepsIterator = steps.iterator();
			
			// Resize the window according to the number of the steps
			NormalFormJFrame.changeSize(1024, 210 + (steps.size() * 23));
			
			// Fill a variable with the first part of the solution string container
			solution = new StringBuilder("<html><center>" 
				+ "--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------" //Delimiter line
				+ "<br>X<sup>(0)</sup> = "
				+ attributeSet
			);
			
			// X(0) is already written as the given set, so the numbering of the computed steps
			// starts at 1.
			short i = 1;
			// Ends up as the key of the final step, which is printed as X+. The closure value
			// computed above is used only for the comparison.
			String last = null;
			
			// Iterate through steps
			while(stepsIterator.hasNext()) {
				// The key is the set after this step and the value is the dependency that produced
				// it.
				Map.Entry<String, Dependency> entry = stepsIterator.next();
				// Append next line to the solution
				solution.append( 
					"<br>"
					+ "X<sup>(" + i + ")</sup> = "
					+ entry.getKey() 
					+ " (" 
					+ entry.getValue().asString() 
					+ " miatt)"
				);
				i++;
				last = entry.getKey();
			}
			
			// Finally, add the actual closure (X+) to the solution
			solution.append(
				"<br>"
				+ "X<sup>+</sup> = "
				+ last
				+ "</center></html>"
			);
			
			// Set the final solution (solution is a StringBuilder)
			solutionLabel = new JLabel(solution.toString());
		}
		
		// Add the solution to the solution panel (which has already been created in the super class)
		solutionPanel.add(solutionLabel);
		
		// Finally add the solution panel to the JFrame
		add(solutionPanel, BorderLayout.CENTER);
	}

	/**
	 * Starts the guided solution. It shows X(0), then asks for one step at a time and moves on
	 * only when the typed set matches the expected one.
	 */
	@Override
	protected void doHelpSolution() {
		// Remove solution buttons panel from JFrame
		remove(solutionButtonsPanel);
		
		// Create the OK button
		okButton = new JButton("OK");
		
		// The result of the closure call below is discarded and only lastClosureSteps is read
		// afterwards, so the call has to stay before that read.
		String attributeSet = exercise.getAttributeSet();
		DependencySet dependencySet = exercise.getDependencySet();
		
		// Do the algorithm but for now only set entrySet of lastClosureSteps in AttributeSetOperations
		AttributeSetOperations.closure(attributeSet, dependencySet); //X+
		// Get the steps from lastClosureSteps
		Set<Map.Entry<String, Dependency>> steps = AttributeSetOperations.lastClosureSteps.entrySet();
		
		// If X==X+ then there is nothing left to do in this exercise
		if(steps.isEmpty()) {
			// Here the empty step list decides the case, while displaySolution compares X with X+.
			NormalFormJFrame.changeSize(1024, 190);
			
			solutionLabel = new JLabel("<html><center>" 
				+ "--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------" //Delimiter line
				+ "<br>Az attribútumhalmaz lezárása megegyezik önmagával. Egyik függőség sem változtat rajta. "
				+ "X<sup>+</sup> = "
				+ attributeSet
				+ "</center></html>"
			);
			
			// Add the solution to the solution panel (which has already been created in the super class)
			solutionPanel.add(solutionLabel);
			// Finally add the solution panel to the JFrame
			add(solutionPanel, BorderLayout.CENTER);
		}
		else { // If X!=X+ then we are going to do help
			// Resize the window according to the number of the steps which have already been calculated.
			// The new window allows the overflowing of the next calculated row.
			NormalFormJFrame.changeSize(1024, 225 + (steps.size() * 23));
			
			// Set up the Iterator to help, and take the first element (attribute set and dependency)
			helpStepsIterator = steps.iterator();
			// next() cannot fail here because the empty case was handled above. The height is 15
			// px more than in displaySolution to fit the question row, e.g. four steps give 225 +
			// 4 * 23 = 317.
			Map.Entry<String, Dependency> entry = helpStepsIterator.next();
			// Holds the expected answer for the current question, which is the set after the
			// current step, not X itself.
			actualAttributeSet = entry.getKey();
			actualHelpStep = 1; //Keep count about the actual step we are doing
			
			// Fill a variable with the first part of the solution string container (X(0))
			solution = new StringBuilder("<html><center>" 
				+ "--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------" //Delimiter line
				+ "<br>X<sup>(0)</sup> = "
				+ attributeSet
			);
			
			// Set the final solution (solution is a StringBuilder)
			solutionLabel = new JLabel(solution.toString());
			
			// Add the solution to the solution panel (which has already been created in the super class)
			solutionPanel.add(solutionLabel);
			// Finally add the solution panel to the JFrame
			add(solutionPanel, BorderLayout.CENTER);
			
			// We have now X(0)
			// Let's ask the user to calculate X(1), taking into account X(0) and the first dependency in the dependency set
			// Add the label "Mi lesz X(1)?" and a text field with "X" in it. Add also an "OK" button.

			helpText = new JLabel("<html>"
							+ "Tekintsük a(z) "
							+ entry.getValue().asString()
							+ " függőséget. Ez alapján mi lesz X<sup>(" + actualHelpStep + ")</sup> értéke?"
							+ "</html>"
			);
			helpPanel.add(helpText);
			userAnswer = new JTextField();
			userAnswer.setColumns(8);
			// Starts from X(0). The same field is reused for later steps, so it then starts from
			// the last accepted answer.
			userAnswer.setText(attributeSet);
			helpPanel.add(userAnswer);
			helpPanel.add(okButton);
			add(helpPanel, BorderLayout.SOUTH);
			
			// Add the OK button action listener: in case of pressing OK, the program checks the user's answer
			okButton.addActionListener(new ActionListener() {
				// okButton is created anew on each call above, so this is its only listener.
				@Override
				public void actionPerformed(ActionEvent event) {
					// Check the text in the text field (user's answer for X(n) with the next step)
					if(AttributeSetOperations.same(actualAttributeSet, userAnswer.getText())) {
						// Clears the red mark from an earlier wrong answer, since the field is
						// reused for the next question.
						userAnswer.setBackground(Color.WHITE);
						// Do the next help step (continue the solution)
						doNextHelpStep();
					} else
						// Show the user that the answer is wrong with background color change
						userAnswer.setBackground(Color.RED);
				}
			});
		
		} // END of else {...}
	}
	
	// Do the next help step (continue the solution) if the user has given us the good answer
	private void doNextHelpStep() {
		
		// The label is rebuilt from the whole StringBuilder at each step. The old one is removed
		// first so only one copy stays in the panel.
		solutionPanel.remove(solutionLabel);
		
		// Continue the solution string container
		solution.append( 
			"<br>"
			+ "X<sup>(" + actualHelpStep + ")</sup> = "
			+ actualAttributeSet
		);
		
		// Set the final solution (solution is a StringBuilder)
		solutionLabel = new JLabel(solution.toString());
		
		// Add the solution to the solution panel
		solutionPanel.add(solutionLabel);

		// Revalidating
		solutionPanel.revalidate();
		revalidate();
	
		// The answered row was appended above while actualAttributeSet and actualHelpStep still
		// described it. They are advanced only now.
		if(helpStepsIterator.hasNext()) { //If there are other steps left
			// Take the next element (attribute set and dependency)
			Map.Entry<String, Dependency> entry = helpStepsIterator.next();
			actualAttributeSet = entry.getKey();
			actualHelpStep++;
			
			// Asking about the next step
			// Cleaning helpPanel, then adding back the new help text, the text field and the "OK" button
			helpPanel.removeAll();
			
			// Add help text ("Ez alapján mi lesz X(n)?"), text field with the same attribute set (indicating that the attribute set has not been changed on the list), and the OK button to helpPanel. Add helpPanel to the SOUTH position at the JFrame.
			helpText = new JLabel("<html>"
					+ "Tekintsük a(z) "
					+ entry.getValue().asString()
					+ " függőséget. Ez alapján mi lesz X<sup>(" + actualHelpStep + ")</sup> értéke?"
					+ "</html>"
			);
			helpPanel.add(helpText);
			// The existing text field and OK button are added back rather than recreated, so the
			// listener stays attached and the field keeps the last accepted set.
			helpPanel.add(userAnswer);
			helpPanel.add(okButton);
			helpPanel.revalidate();
			add(helpPanel, BorderLayout.SOUTH);
			
			// Revalidating
			revalidate();
		}
		else { // If there are no other steps to do, then X+ = actualAttributeSet
			// Set text of helpPanel to "Az attribútumhalmaz a megadott függőségek alapján nem növelhető tovább."
			// And not showing anything more
			
			helpPanel.removeAll();
			
			// X+ is the last accepted set. The text field and OK button are not added back, so the
			// exercise ends here.
			helpText = new JLabel("<html>"
					+ "<center>"
					+ "Az attribútumhalmaz a megadott függőségek alapján nem növelhető tovább. "
					+ "X<sup>+</sup> = "
					+ actualAttributeSet
					+ "</center>"
					+ "</html>"
			);
			helpPanel.add(helpText);
			helpPanel.revalidate();
			add(helpPanel, BorderLayout.SOUTH);
			
			// Revalidating
			revalidate();
		}
	}

}
