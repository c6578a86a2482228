/*
 * A Swing panel for the minimal-cover exercise. It generates a dependency set and either prints
 * the full three-step solution at once or guides the user through it. Both routes first call
 * DependencySetOperations.minimalCover, then read the static step lists and dispensable maps that
 * this call fills. In the guided route, doHelpSolution sets up the input fields and iterators, and
 * doNextHelpStep renders the current state. The two button listeners check each answer, advance
 * actualStep and actualPartStep, and call doNextHelpStep again, while one shared solution
 * StringBuilder keeps growing across these calls.
 */
package talderix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import talderix.algoritmus.DependencySetOperations;
import talderix.feladat.MinimalCoverExercise;
import talderix.modell.Dependency;
import talderix.modell.DependencySet;

public class MinimalCoverJPanel extends NormalFormJPanel{

	//--------------------------------- VARIABLES --------------------------------------------------//
	//----------------------------------------------------------------------------------------------//

	private MinimalCoverExercise exercise;

	//segítség-gombhoz
	private JTextField[][] userAnswers;
	private JLabel helpText;
	private JButton okButton;
	private JButton yesButton;
	private JButton noButton;
	/**
	 * Entry views of the dispensable maps. In step 2, an empty String value means no attribute can
	 * be dropped from that dependency. In step 3, a true value means the whole dependency can be
	 * dropped.
	 */
	private Set<Map.Entry<Dependency, String>> actualDispensableAttributes;
	private Set<Map.Entry<Dependency, Boolean>> actualDispensableDependencies;
	private Iterator<Map.Entry<Dependency, String>> attributesIterator;
	private Iterator<Map.Entry<Dependency, Boolean>> dependenciesIterator;
	/**
	 * The entry whose question is on screen. Its verdict is appended to solution only on the next
	 * doNextHelpStep call, after the user has answered correctly.
	 */
	private Map.Entry<Dependency, String> actual2ndStepEntry;
	private Map.Entry<Dependency, Boolean> actual3rdStepEntry;
	/**
	 * actualStep runs from 1 to 4: typing F', left-side minimisation, dropping dependencies, and
	 * the final result. actualPartStep counts the correct answers within the current step, and 0
	 * means the step's heading still has to be printed.
	 */
	private int actualStep;
	private int actualPartStep;
	/**
	 * Accumulated HTML for solutionLabel. After step 1 the guided route only appends to it, so
	 * earlier verdicts stay visible.
	 */
	private StringBuilder solution;
	
	//------------------------------------ METHODS -------------------------------------------------//
	//----------------------------------------------------------------------------------------------//

	@Override
	protected void onCreate() {

		// Each panel holds one freshly generated exercise, and both solution routes work on its
		// dependency set.
		exercise = MinimalCoverExercise.generateExercise();

		//A feladat szöveges megfogalmazásával létrehozott label.
		exerciseLabel = new JLabel(new StringBuilder("<html><center>Adott: ")
								   .append(exercise.getDependencySet().asString())
								   .append(" függőséghalmaz, adjuk meg egy minimális fedését!")
								   .append("<br><br><br>Oldja meg a feladatot papíron ")
								   .append("és kattintson a 'megoldás ellenőrzése' gombra, vagy kérjen segítséget a ")
								   .append("'rávezető megoldása kérése' gombbal!</center></html>")
								   .toString()
								   );
		exercisePanel.add(exerciseLabel, BorderLayout.NORTH);

		add(exercisePanel);
		this.add(solutionButtonsPanel, BorderLayout.SOUTH);
		displaySolutionButton.setEnabled(false); //Egyelőre nem lehet minimális fedés feladatnál
	}

	@Override
	protected void displaySolution() {

		this.remove(solutionButtonsPanel);

		// Called for its side effect: it refills the static lastMinimalCover1stSteps, 2ndSteps and
		// 3rdSteps lists read below. Any return value is discarded.
		DependencySetOperations.minimalCover(this.exercise.getDependencySet());
		
		//A szebb megjelenítés érdekében az utolsó minimaliálást szétdaraboljuk az egyes lépésekre
		solution = new StringBuilder(); 
		solution.append("<html><center>"
		         		+ "--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------<br>"
		         		+ "1.lépés: Alakítsuk át úgy a függőségeket, hogy a jobb oldalukon csupán egy attribútum legyen:<br><br>F'={");
		// Comma join with no trailing separator: index 0 is appended bare and every later item
		// gets a leading comma, so [A->B, B->C] gives A->B,B->C. The two loops below use the same
		// pattern.
		for(int i=0; i<DependencySetOperations.lastMinimalCover1stSteps.size(); i++) {
			if(i==0) {
				solution.append(DependencySetOperations.lastMinimalCover1stSteps.get(i).asString());
			}
			else {
				solution.append(",").append(DependencySetOperations.lastMinimalCover1stSteps.get(i).asString());
			}
		}
		
		solution.append("}<br><br>2.lépés: Minimalizáljuk a függőségek bal oldalát:<br><br>F\"={");
		
		for(int i=0; i<DependencySetOperations.lastMinimalCover2ndSteps.size(); i++) {
			if(i==0) {
				solution.append(DependencySetOperations.lastMinimalCover2ndSteps.get(i).asString());
			}
			else {
				solution.append(",").append(DependencySetOperations.lastMinimalCover2ndSteps.get(i).asString());
			}
		}
		
		solution.append("}<br><br>3.lépés: Hagyjuk el a nem szükséges függőségeket:<br><br>F<sup>*</sup>={");
		
		for(int i=0; i<DependencySetOperations.lastMinimalCover3rdSteps.size(); i++) {
			if(i==0) {
				solution.append(DependencySetOperations.lastMinimalCover3rdSteps.get(i).asString());
			}
			else {
				solution.append(",").append(DependencySetOperations.lastMinimalCover3rdSteps.get(i).asString());
			}
		}
		
		solution.append("}");

		this.solutionLabel = new JLabel(solution.toString());

		this.solutionPanel.add(solutionLabel);
		this.add(solutionPanel, BorderLayout.CENTER);

		// The full solution is a fixed block of text, so a shorter frame is enough here than in
		// the guided route.
		NormalFormJFrame.changeSize(1024,350);

	}

	@Override
	protected void doHelpSolution() {

		this.remove(solutionButtonsPanel);

		// Taller frame, because the guided route shows an input row and a solution text that grows
		// with every answer.
		NormalFormJFrame.changeSize(1024,760);
		
		okButton = new JButton("OK");
		okButton.addActionListener(new OkButtonActionListener());
		yesButton = new JButton("Igen");
		yesButton.addActionListener(new YesNoButtonActionListener());
		noButton = new JButton("Nem");
		noButton.addActionListener(new YesNoButtonActionListener());
		
		// Recomputed here so that the map snapshots taken next belong to this exercise's
		// dependency set.
		DependencySetOperations.minimalCover(this.exercise.getDependencySet());
		
		actualDispensableAttributes = DependencySetOperations.lastDispensableAttributes.entrySet();
		actualDispensableDependencies = DependencySetOperations.lastDispensableDependencies.entrySet();
		attributesIterator = actualDispensableAttributes.iterator();
		dependenciesIterator = actualDispensableDependencies.iterator();
		
		actualStep = 1;
		actualPartStep = 0;
		// One row of two text fields per step-1 dependency, which has a single attribute on its
		// right side. Widths 2 and 1 size the left-side and right-side fields.
		int firstStepDependencies = DependencySetOperations.lastMinimalCover1stSteps.size();
		userAnswers = new JTextField[firstStepDependencies][2];
		for(int i=0; i<firstStepDependencies; i++) {
			for(int j=0; j<2; j++) {
				userAnswers[i][j] = new JTextField();
			}
			userAnswers[i][0].setColumns(2);
			userAnswers[i][1].setColumns(1);
		}
		
		// The first render shows only the step-1 heading and the input row.
		doNextHelpStep();

	}
	
	/**
	 * Renders the state set by doHelpSolution or by the listeners. It is called once per correct
	 * answer and never advances the counters itself, apart from pulling the next map entry in
	 * steps 2 and 3.
	 */
	private void doNextHelpStep() {
		
		//1st step
		if(actualStep==1) {
			
			//a kitöltéshez szükséges elemek megjelenítése
			if(actualPartStep==0) {
					
				solution = new StringBuilder(); 
				solution.append("<html><center>"
			         		+ "--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------<br>"
			         		+ "1.lépés: Alakítsuk át úgy a függőségeket, hogy a jobb oldalukon csupán egy attribútum legyen!");
				
				solutionLabel = new JLabel(solution.toString());
				solutionPanel.add(solutionLabel);
				this.add(solutionPanel, BorderLayout.CENTER);
			
				this.helpPanel.add(new JLabel("F'={"));
				for(JTextField[] text : userAnswers) {
					helpPanel.add(text[0]);
					helpPanel.add(new JLabel("->"));
					helpPanel.add(text[1]);
					helpPanel.add(new JLabel(","));
				}
				// Removes the last "," label added by the loop, so the row ends directly in "}".
				helpPanel.remove(helpPanel.getComponentCount()-1);
				helpPanel.add(new JLabel("}"));
				helpPanel.add(okButton);
				helpPanel.validate();
				helpPanel.repaint();
				
				// The input row goes SOUTH, in the place of the button panel removed in
				// doHelpSolution.
				this.add(helpPanel,BorderLayout.SOUTH);
				this.validate();
				this.repaint();
				
			}
		}
		//2nd step
		else if(actualStep==2) {
			
				// Each later step rebuilds the question area. It also swaps in a new JLabel,
				// because a JLabel does not follow later changes to the StringBuilder.
				helpPanel.removeAll();
				solutionPanel.remove(solutionLabel);
			
				// actualPartStep is 0 right after the OK check. At that point the accepted F' and
				// the step-2 heading are printed instead of a verdict.
				if(actualPartStep==0) {
					
					solution.append("<br><br>F'={");
					for(int i=0; i<DependencySetOperations.lastMinimalCover1stSteps.size(); i++) {
						if(i==0) {
							solution.append(DependencySetOperations.lastMinimalCover1stSteps.get(i).asString());
						}
						else {
							solution.append(",").append(DependencySetOperations.lastMinimalCover1stSteps.get(i).asString());
						}
					}
					
					solution.append("}<br><br>2.lépés: Minimalizáljuk a függőségek bal oldalát!<br>");
				}
				else {
					// The verdict for the entry asked on the previous call.
					if(actual2ndStepEntry.getValue().isEmpty()){
						solution.append("<br>").append(actual2ndStepEntry.getKey().asString())
										.append(" függőségből semmi nem elhagyható.");
					}
					else {
						solution.append("<br>")
										.append(DependencySetOperations.lastMinimalCover1stSteps.get(actualPartStep-1).asString())
										.append(" függőségből ")
										.append(actual2ndStepEntry.getValue())
										.append(" elhagyható.");
					}
				}
				
				solutionLabel = new JLabel(solution.toString());
				solutionPanel.add(solutionLabel);
				solutionPanel.revalidate();
				
				// The iterator advances before each question, and next() is unconditional. This is
				// why the listeners move to step 3 as soon as hasNext is false. The question text
				// comes from list position actualPartStep, so the n-th map entry is shown
				// alongside the n-th step-1 dependency.
				actual2ndStepEntry = attributesIterator.next();
				helpText = new JLabel(new StringBuilder("Elhagyható-e attribútum a(z) ")
									  .append(DependencySetOperations.lastMinimalCover1stSteps.get(actualPartStep).asString())
									  .append(" függőségből?")
									  .toString()
									  );
				helpPanel.add(helpText);
				helpPanel.add(yesButton);
				helpPanel.add(noButton);
				
				helpPanel.validate();
				helpPanel.repaint();
				this.validate();
				this.repaint();
		}
		//3rd step
		else if(actualStep==3) {
			
			helpPanel.removeAll();
			solutionPanel.remove(solutionLabel);
			
			// On entering step 3, the verdict of the last step-2 question is still pending. With
			// three dependencies that is the third entry, printed with list index 2.
			if(actualPartStep==0) {
				
				if(actual2ndStepEntry.getValue().isEmpty()){
					solution.append("<br>").append(actual2ndStepEntry.getKey().asString())
									.append(" függőségből semmi nem elhagyható.");
				}
				else {
					solution.append("<br>")
									.append(DependencySetOperations.lastMinimalCover1stSteps.get(DependencySetOperations.lastMinimalCover1stSteps.size()-1).asString())
									.append(" függőségből ")
									.append(actual2ndStepEntry.getValue())
									.append(" elhagyható.");
				}
				
				solution.append("<br><br>F''={");
				for(int i=0; i<DependencySetOperations.lastMinimalCover2ndSteps.size(); i++) {
					if(i==0) {
						solution.append(DependencySetOperations.lastMinimalCover2ndSteps.get(i).asString());
					}
					else {
						solution.append(",").append(DependencySetOperations.lastMinimalCover2ndSteps.get(i).asString());
					}
				}
				
				solution.append("}<br><br>3.lépés: Hagyjuk el a nem szükséges függőségeket!<br>");
				
			}
			else {
				// The verdict for the dependency asked on the previous call.
				if(actual3rdStepEntry.getValue()){
					solution.append("<br>").append(actual3rdStepEntry.getKey().asString())
									.append(" függőség elhagyható.");
				}
				else {
					solution.append("<br>")
									.append(actual3rdStepEntry.getKey().asString())
									.append(" függőség NEM elhagyható.");
				}
			}
			
			solutionLabel = new JLabel(solution.toString());
			solutionPanel.add(solutionLabel);
			solutionPanel.revalidate();
			
			// Same pattern as step 2: the next entry is pulled and then asked about, and its
			// verdict comes with the following call.
			actual3rdStepEntry = dependenciesIterator.next();
			helpText = new JLabel(new StringBuilder("Elhagyható-e a(z) ")
								  .append(actual3rdStepEntry.getKey().asString())
								  .append(" függőség?")
								  .toString()
								  );
			helpPanel.add(helpText);
			helpPanel.add(yesButton);
			helpPanel.add(noButton);
			
			helpPanel.validate();
			helpPanel.repaint();
			this.validate();
			this.repaint();
		}
		//4th step, end
		else if(actualStep==4) {
			
			// The question row is removed for good. Only the last verdict and F* are added.
			this.remove(helpPanel);
			solutionPanel.remove(solutionLabel);
			
			if(actual3rdStepEntry.getValue()){
				solution.append("<br>")
								.append(actual3rdStepEntry.getKey().asString())
								.append(" függőség elhagyható.");
			}
			else {
				solution.append("<br>")
								.append(actual3rdStepEntry.getKey().asString())
								.append(" függőség NEM elhagyható.");
			}
			
			solution.append("<br><br>F<sup>*</sup>={");
			for(int i=0; i<DependencySetOperations.lastMinimalCover3rdSteps.size(); i++) {
				if(i==0) {
					solution.append(DependencySetOperations.lastMinimalCover3rdSteps.get(i).asString());
				}
				else {
					solution.append(",").append(DependencySetOperations.lastMinimalCover3rdSteps.get(i).asString());
				}
			}
			
			solution.append("}");
			
			solutionLabel = new JLabel(solution.toString());
			solutionPanel.add(solutionLabel);
			solutionPanel.revalidate();
			this.validate();
			this.repaint();
		}
	}
	
	/**
	 * Acts only in step 1. Rows are read in order, and the first empty field turns the button red
	 * and aborts. Otherwise the typed pairs form a DependencySet, which is compared with the
	 * step-1 result using DependencySetOperations.same.
	 */
	private class OkButtonActionListener implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent event) {
			
			if(actualStep==1) {
				
				List<Dependency> dependencies = new ArrayList<Dependency>();
				for(JTextField[] text : userAnswers) {
					
					if(text[0].getText().isEmpty()||text[1].getText().isEmpty()) {
						okButton.setBackground(Color.RED);
						return;
					}
					else {
						Dependency dep = new Dependency(text[0].getText(), text[1].getText());
						dependencies.add(dep);
					}
					
				}
				DependencySet depSet = new DependencySet(dependencies);
				if(DependencySetOperations.same(depSet, new DependencySet(DependencySetOperations.lastMinimalCover1stSteps))) {
					// The background of a fresh JButton restores the default look after an earlier
					// red mark.
					okButton.setBackground(new JButton().getBackground());
					// actualPartStep is still 0, so the next render prints the step-2 intro.
					actualStep=2;
					doNextHelpStep();
				}
				else {
					okButton.setBackground(Color.RED);
					return;
				}
			}
		}
	}
	
	/**
	 * The current entry's value decides which button is correct. A wrong press turns that button
	 * red and leaves the state unchanged, so the user can try again.
	 */
	private class YesNoButtonActionListener implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent e) {
			
			//2nd step
			if(actualStep==2) {
				if(e.getSource().equals(yesButton)){
					
					if(actual2ndStepEntry.getValue().isEmpty()) {
						yesButton.setBackground(Color.RED);
					}
					else {
						
						noButton.setBackground(new JButton().getBackground());
						yesButton.setBackground(new JButton().getBackground());
						// For example, with three attribute entries, the third correct answer
						// makes actualPartStep 3 and hasNext false. The state becomes step 3 with
						// actualPartStep 0, and doNextHelpStep then prints the third verdict
						// before the step-3 heading.
						actualPartStep++;
						
						if(!attributesIterator.hasNext()) { //ha végzett a 2.lépéssel:
							actualStep = 3;
							// The reset is needed because step-3 rendering uses 0 to print its
							// heading and the pending step-2 verdict.
							actualPartStep = 0;
						}
						
						doNextHelpStep();
					}
				}
				else if(e.getSource().equals(noButton)){
					
					if(actual2ndStepEntry.getValue().isEmpty()) {
						
						yesButton.setBackground(new JButton().getBackground());
						noButton.setBackground(new JButton().getBackground());
						actualPartStep++;
						
						if(!attributesIterator.hasNext()) { //ha végzett a 2.lépéssel:
							actualStep = 3;
							actualPartStep = 0;
						}
						
						doNextHelpStep();
					}
					else {
						noButton.setBackground(Color.RED);
					}
				}
				else {
					new Exception("Can not add YesNoButtonActionListener to this component!");
				}
			}
			//3rd step
			else if(actualStep==3) {
				if(e.getSource().equals(yesButton)){
					
					if(actual3rdStepEntry.getValue()) {
						
						yesButton.setBackground(new JButton().getBackground());
						noButton.setBackground(new JButton().getBackground());
						actualPartStep++;
						
						if(!dependenciesIterator.hasNext()) { //ha végzett a 3.lépéssel:
							// actualPartStep is not reset here, since the step-4 rendering never
							// reads it.
							actualStep = 4;
						}
						
						doNextHelpStep();
					}
					else {
						yesButton.setBackground(Color.RED);
					}
				}
				else if(e.getSource().equals(noButton)){
					
					if(actual3rdStepEntry.getValue()) {
						noButton.setBackground(Color.RED);
					}
					else {
						
						yesButton.setBackground(new JButton().getBackground());
						noButton.setBackground(new JButton().getBackground());
						actualPartStep++;
						
						if(!dependenciesIterator.hasNext()) { //ha végzett a 3.lépéssel:
							actualStep = 4;
						}
						
						doNextHelpStep();
					}
				}
				else {
					new Exception("Can not add YesNoButtonActionListener to this component!");
				}
			}
		}
		
	}
	
}
