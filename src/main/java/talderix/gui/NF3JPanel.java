/*
 * Poses a 3NF decomposition exercise on a generated schema and dependency set, then walks the user
 * through a guided solution. The superclass constructor calls onCreate to lay out the task, and
 * its help button calls doHelpSolution, which computes a minimal cover and every key and shows the
 * first prompt. The button listeners then set actualHelpStep and call doNextHelpStep, which
 * appends the next HTML fragment to the shared solution builder and replaces the label. Later
 * steps read fields filled by earlier ones (cover, keys, expected schemas, the key found), so the
 * steps must run as 1, 2, then 3 or 4.
 */
package talderix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import talderix.algoritmus.AttributeSetOperations;
import talderix.algoritmus.DependencySetOperations;
import talderix.algoritmus.RelationSchemaOperations;
import talderix.feladat.NF3Exercise;
import talderix.modell.Dependency;
import talderix.modell.DependencySet;

public class NF3JPanel extends NormalFormJPanel{
	private NF3Exercise exercise;
	
	/**
	 * One box per dependency of the minimal cover, so the number of boxes equals the number of
	 * expected part schemas.
	 */
	private JTextField[] userAnswers;
	private JLabel helpText;
	private JButton onwardButton;
	private JButton okButton;
	private JButton yesButton;
	private JButton noButton;
	/**
	 * Set in doHelpSolution and read by the OK listener and steps 1 to 4.
	 */
	private DependencySet actualMinimalCover;
	private List<String> actualKeys;
	/**
	 * 0 while the first prompt waits for "Tovább"; 1 and 2 are set by those buttons; 3 or 4 is
	 * chosen by the yes/no answer.
	 */
	private int actualHelpStep;
	/**
	 * Null until the OK button is first clicked; it is rebuilt from the cover on each click, and
	 * the yes/no listener and steps 2 to 4 read it.
	 */
	private List<String> actualSchemas;
	/**
	 * Filled by the yes/no listener with the first schema found that contains a key, together with
	 * that key; only step 3 reads them.
	 */
	private String actualKeyContainer;
	private String actualContainedKey;
	/**
	 * Accumulated HTML; a label copies the builder's text only when it is created, so each step
	 * builds a new JLabel after appending.
	 */
	private StringBuilder solution;
	
	@Override
	protected void onCreate() {

		// Each panel holds one exercise; a new exercise comes from the frame building a new panel.
		exercise=NF3Exercise.generateExercise();
		
		exerciseLabel=new JLabel(new StringBuilder("<html><center>"+
				"Adott az ").append(exercise.getRelationSchema().asString())
				.append(" séma és egy hozzá tartozó függéshalmaz: ")
				.append(exercise.getDependencySet().asString()).append(".<br>")
				.append("Adjon egy veszteségmentes és függőségörző felbontást 3NF részsémákra!")
				.append("<br><br>Oldja meg a feladatot papíron ")
				.append("és kattintson a 'megoldás ellenőrzése' gombra, ")
				.append("vagy kérjen segítséget a 'rávezetős megoldása kérése' gombbal!</center></html>").toString());
		
		exercisePanel.add(exerciseLabel, BorderLayout.NORTH);
		add(exercisePanel);
		add(solutionButtonsPanel,BorderLayout.SOUTH);
		// With this button disabled, only the guided path can be started from this panel.
		displaySolutionButton.setEnabled(false);
		
	}
	
	@Override
	protected void displaySolution() {
		// Removing the button row stops the user from starting a second solution path on the same
		// panel.
		remove(solutionButtonsPanel);
		NormalFormJFrame.changeSize(1024, 400);
		DependencySet minimalCover=DependencySetOperations.minimalCover(exercise.getDependencySet());
		// Only one key is used here, whereas the guided path asks for all keys.
		String key=RelationSchemaOperations.key(exercise.getRelationSchema(), exercise.getDependencySet());
		
		solution=new StringBuilder()
		.append("<html><center>--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------<br>"+
				"Először is keressük meg F egy minimális "+
				"fedését (F<sup>*</sup>) és R egy kulcsát (K):<br><br>F<sup>*</sup>=")
		.append(minimalCover.asString().substring(2)).append("<br><br>K=").append(key)
		.append("<br><br>Amennyiben F<sup>*</sup>={X<sub>1</sub>->A1,X<sub>2</sub>->A<sub>2</sub>}, ... ")
		.append(",X<sub>n</sub>->A<sub>n</sub>} alakú, akkor p={X<sub>1</sub>A<sub>1</sub>,")
		.append("X<sub>2</sub>A<sub>2</sub>, ... ,X<sub>n</sub>A<sub>n</sub>} R-nek egy egy "+
				"függőségörző,<br>")
		.append("p={X<sub>1</sub>A<sub>1</sub>,X<sub>2</sub>A<sub>2</sub>, ... ,X<sub>n</sub>A<sub>n</sub>} U {K}")
		.append(" egy függőségörző ÉS veszteségmentes felbontása lesz.")
		.append("<br><br>p1={");
		// Each dependency X->A becomes one part schema XA; for example, left side AB and right
		// side C give ABC.
		for(int i=0;i<minimalCover.getNumberOfDependencies();i++) {
			Dependency d=minimalCover.getDependencyByIndex(i);
			if(i!=0)
				solution.append(",");
			solution.append(d.getLeftAttributes()).append(d.getRightAttributes());
		}
		solution.append("} biztosan függőségőrző ")
		.append("felbontása R-nek.<br>p2={");
		for(int i=0;i<minimalCover.getNumberOfDependencies();i++) {
			Dependency d=minimalCover.getDependencyByIndex(i);
			if(i!=0)
				solution.append(",");
			solution.append(d.getLeftAttributes()).append(d.getRightAttributes());
		}
		// p2 is p1 with the key added as one more part schema.
		solution.append(",").append(key)
		.append("} biztosan függőségőrző ")
		.append("és veszteségmentes felbontása R-nek.")
		.append("<br><br>Megjegyzés: Amennyiben valamely részséma ")
		.append("p1-ben tartalmazza R egyik kulcsát ")
		.append("(vagyis szuperkulcs), úgy már p1 is biztosan ")
		.append("veszteségmentes volt.");
		
		solutionLabel=new JLabel(solution.toString());
		solutionPanel.add(solutionLabel);
		add(solutionPanel,BorderLayout.CENTER);
		
	}

	@Override
	protected void doHelpSolution() {
		remove(solutionButtonsPanel);
		// Slightly taller than the full-solution view, to leave room for the help row.
		NormalFormJFrame.changeSize(1024, 440);
		
		actualHelpStep=0;
		
		actualMinimalCover=DependencySetOperations.minimalCover(exercise.getDependencySet());
		actualKeys=RelationSchemaOperations.keys(exercise.getRelationSchema(), 
				exercise.getDependencySet());

		onwardButton=new JButton("Tovább");
		// Pressing "Tovább" moves to step 1, which reveals the cover and asks for the part
		// schemas.
		onwardButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				actualHelpStep=1;
				doNextHelpStep();
			}
		});
		okButton=new JButton("OK");
		okButton.addActionListener(new OkButtonActionListener());
		yesButton=new JButton("Igen");
		// Both answer buttons share one listener class, which tells them apart by the event
		// source.
		yesButton.addActionListener(new YesNoButtonActionListener());
		noButton=new JButton("Nem");
		noButton.addActionListener(new YesNoButtonActionListener());
		
		int numberOfPartSchemas=actualMinimalCover.getNumberOfDependencies();
		userAnswers=new JTextField[numberOfPartSchemas];
		for(int i=0;i<numberOfPartSchemas;i++) {
			userAnswers[i]=new JTextField();
			// Four columns keeps all the boxes on a single help row.
			userAnswers[i].setColumns(4);
		}
		
		solution=new StringBuilder()
		.append("<html><center>")
		.append("--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------<br>"+
				"Legyen F<sup>*</sup> a függéshalmaz egy minimális fedése, és K a relációs séma egy kulcsa.")
		.append("<br><br>Amennyiben F<sup>*</sup>={X<sub>1</sub>->A1,X<sub>2</sub>->A<sub>2</sub>}, ")
		.append("... ,X<sub>n</sub>->A<sub>n</sub>} alakú, ")
		.append("akkor p={X<sub>1</sub>A<sub>1</sub>,X<sub>2</sub>A<sub>2</sub>, ... ,")
		.append("X<sub>n</sub>A<sub>n</sub>} R-nek biztosan egy függőségörző,<br>")
		.append("p={X<sub>1</sub>A<sub>1</sub>,X<sub>2</sub>A<sub>2</sub>, ... ,")
		.append("X<sub>n</sub>A<sub>n</sub>} U {K} biztosan egy függőségőrző ÉS")
		.append(" veszteségmentes felbontása lesz.");
		
		solutionLabel=new JLabel(solution.toString());
		solutionPanel.add(solutionLabel);
		add(solutionPanel,BorderLayout.CENTER);
		
		helpText=new JLabel(new StringBuilder("Keressük ")
		.append("meg F egy minimális fedését!").toString());
		helpPanel.add(helpText);
		helpPanel.add(onwardButton);
		add(helpPanel,BorderLayout.SOUTH);
		
	}
	
	/**
	 * Each branch removes the old solution label, appends its fragment to solution and adds a new
	 * label; steps 3 and 4 also remove the help row, which ends the guided flow.
	 */
	private void doNextHelpStep() {
		if(actualHelpStep==1) {
			solutionPanel.remove(solutionLabel);
			solution.append("<br>F<sup>*</sup>=")
					.append(actualMinimalCover.asString().substring(2));
			solutionLabel=new JLabel(solution.toString());
			solutionPanel.add(solutionLabel);
			solutionPanel.revalidate();
			
			helpPanel.removeAll();
			helpText=new JLabel("A függőségörző 3NF felbontás: p={");
			helpPanel.add(helpText);
			// Shows one box per expected schema, with commas between them, inside "p={...}".
			for(JTextField t : userAnswers) {
				helpPanel.add(t);
				helpPanel.add(new JLabel(","));
			}
			// drop the trailing comma label
			helpPanel.remove(helpPanel.getComponentCount()-1);
			helpPanel.add(new JLabel("}"));
			helpPanel.add(okButton);
			helpPanel.revalidate();
		}
		
		else if(actualHelpStep==2) {
			solutionPanel.remove(solutionLabel);
			solution.append("<br><br>A függőségörző 3NF felbontás: p={");
			// Lists the schemas that the OK listener derived from the cover, not the user's typed
			// text.
			for(String s : actualSchemas) {
				solution.append(s);
				solution.append(",");
			}
			// Trims the comma after the last schema; this relies on actualSchemas holding at least
			// one entry.
			solution.setLength(solution.length()-1);
			solution.append("}");
			solutionLabel=new JLabel(solution.toString());
			solutionPanel.add(solutionLabel);
			solutionPanel.revalidate();
			
			helpPanel.removeAll();
			
			helpText=new JLabel("R kulcsa(i): ");
			// Joins all keys with commas; with keys AB and AC the prompt reads "AB,AC.
			// Veszteségmentes-e p?".
			String keys="";
			String appendant="";
			for(String k : actualKeys) {
				keys+=appendant+k;
				appendant=",";
			}
			helpText.setText(new StringBuilder(helpText.getText())
			.append(keys).append(". Veszteségmentes-e p?").toString());
			
			helpPanel.add(helpText);
			helpPanel.add(yesButton);
			helpPanel.add(noButton);
			helpPanel.revalidate();
		}
		
		else if(actualHelpStep==3) {
			remove(helpPanel);
			
			solutionPanel.remove(solutionLabel);
			solution.append("<br><br>").append(actualKeyContainer).
					append(" részséma tartalmazza ").append(actualContainedKey)
					.append("-t, mely R-nek kulcsa, vagyis a felbontás ")
					.append("veszteségmentes is.");
			solution.append("<br><br>Megjegyzés: A megoldás nem ")
			.append("törekedett a lehető legkevesebb részséma létrehozására.")
			.append("<br>Amennyiben bármely S1 részséma attribútumait ")
			.append("egy másik, S2 részséma is tartalmazza, úgy S1 elhagyható.");
			solutionLabel=new JLabel(solution.toString());
			solutionPanel.add(solutionLabel);
			solutionPanel.revalidate();
		}
		
		else if(actualHelpStep==4) {
			remove(helpPanel);
			// Reached only when no schema contains any key, so any key works; this relies on the
			// key list being non-empty.
			String key=actualKeys.get(0);
			
			solutionPanel.remove(solutionLabel);
			solution.append("<br><br>Egyik ")
			.append("részséma sem tartalmaz kulcsot, vagyis p nem veszteségmentes. ")
			.append("Legyen p2 = {p} U {K}, ahol K=").append(key)
			.append(" kulcsa R-nek.<br>")
			.append("p2 felbontás függőségörző és veszteségmentes:<br><br>")
			.append("p2={");
			// Each schema is followed by a comma so the key can be appended directly as the last
			// member.
			for(String s : actualSchemas) {
				solution.append(s);
				solution.append(",");
			}
			solution.append(key);
			solution.append("}");
			solution.append("<br><br>Megjegyzés: A megoldás nem ")
			.append("törekedett a lehető legkevesebb részséma létrehozására. ")
			.append("<br>Amennyiben bármely S1 részséma attribútumait ")
			.append("egy másik, S2 részséma is tartalmazza, úgy S1 elhagyható.");
			
			solutionLabel=new JLabel(solution.toString());
			solutionPanel.add(solutionLabel);
			solutionPanel.revalidate();
		}
		
		// Also relayouts the outer panel, since steps 3 and 4 remove the help row from it.
		revalidate();
		repaint();
	}

	/**
	 * Checks the typed schemas against the cover-derived ones; on a match it moves to step 2,
	 * otherwise it turns the OK button red and leaves the boxes editable so the user can try
	 * again.
	 */
	private class OkButtonActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			List<String> userSchemas=new ArrayList<String>();
			for(JTextField t : userAnswers) {
				userSchemas.add(t.getText());
			}
			
			actualSchemas=new ArrayList<String>();
			for(
					int i=0;
					i<actualMinimalCover.getNumberOfDependencies();
					i++) {
				Dependency d=actualMinimalCover.getDependencyByIndex(i);
				actualSchemas.add(d.getLeftAttributes()+d.getRightAttributes());
			}
			
			// The comparison is left to AttributeSetOperations.same on the two string lists.
			if(
					AttributeSetOperations.same(userSchemas, actualSchemas)
					) {
				actualHelpStep=2;
				doNextHelpStep();
			}
			else
				okButton.setBackground(Color.RED);			
		}
	}
	
	/**
	 * Works out whether p is lossless (some schema contains some key) and accepts the answer only
	 * when it matches: "Igen" leads to step 3 if a key is contained, "Nem" leads to step 4 if none
	 * is, and a wrong choice turns that button red.
	 */
	private class YesNoButtonActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			boolean containsKey=false;
			
			// Keys form the outer loop and schemas the inner one, so the stored pair is the first
			// key, in key order, found in any schema; the labelled break leaves both loops.
			outerfor : for(String key : actualKeys)
				for(String schema : actualSchemas)
					if(AttributeSetOperations.contains(schema, key)) {
						containsKey=true;
						actualKeyContainer=schema;
						actualContainedKey=key;
						break outerfor;
					}
			
			if(e.getSource().equals(yesButton)) {
				if(containsKey) {
					actualHelpStep=3;
					doNextHelpStep();
				}
				else
					yesButton.setBackground(Color.RED);
			}
			else if(e.getSource().equals(noButton)) {	
				if(containsKey)
					noButton.setBackground(Color.RED);
				else {
					actualHelpStep=4;
					doNextHelpStep();
				}
			}
			else
				new Exception("Can not add YesNoButtonActionListener to this component!");
		}
	}
}
