/*
 * Builds a Swing exercise in which a random relation schema and its functional dependencies are
 * shown and a key of the schema must be found, then either prints the whole worked solution or
 * walks the user through it question by question. onCreate generates the exercise. displaySolution
 * and doHelpSolution both call RelationSchemaOperations.keys and then, right after it, read that
 * class's static "last" fields for the intermediate attribute sets. In help mode these values are
 * cached in fields and shared with the two button listeners. The listeners advance actualHelpStep
 * from 0 to 3 through doNextHelpStep, which appends to the shared solution builder and rebuilds
 * the label from it each time.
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
import talderix.algoritmus.RelationSchemaOperations;
import talderix.feladat.FindKeyExercise;
import talderix.modell.DependencySet;
import talderix.modell.RelationSchema;

/**
 * Ez a panel jeleníti meg a feladatot amelyben a relációs séma és a rajta értelmezett
 * funkcionális függőségek alapján kulcsokat kell keresni
 * 
 */
public class FindKeyJPanel extends NormalFormJPanel{
	/**
	 * Generated once per onCreate call; both solution paths read the schema and the dependency set
	 * from it.
	 */
	private FindKeyExercise exercise;
	private JTextField userAnswer;
	private JLabel helpText;
	private JButton okButton;
	private JButton doesntExistButton;
	/**
	 * These hold the help-mode answers for steps 0, 1 and 2. Each is treated as one attribute per
	 * character, since a length of 1 selects the singular wording.
	 */
	private String actualZeroStepAttributes;
	private String actualFirstStepAttributes;
	private String actualSecondStepAttributes;
	/**
	 * Ez tárolja az ActionListener aktuális kérdését hogy tudjon rá válaszolni
	 */
	private int actualHelpStep; 
	/**
	 * All keys computed in doHelpSolution; step 3 accepts any of them and uses the shortest length
	 * for its hint.
	 */
	private List<String> actualKeys;
	/**
	 * Ebben gyűjti a kulcsok számításának lépéseit a JLabel-ek számára
	 */
	private StringBuilder solution;
	
	/**
	 * Ez a metódus generálja le a feladatot, illetve jeleníti meg a panelt
	 */
	@Override
	protected void onCreate(){
		// A new random exercise replaces any earlier one, so the answers computed later always
		// belong to this instance.
		exercise=FindKeyExercise.generateExercise();
		
		// The text is wrapped in html so that the JLabel honours the br line breaks and the
		// centering.
		exerciseLabel= new JLabel(
				"<html><center>"
				+"Adott az " +exercise.getRelationSchema().asString()+
				" relációs séma és a rajta értelmezett funkcionális függőségek halmaza: "
				+exercise.getDependencySet().asString()+
				".<br>Keresse meg R valamely kulcsát!" 
				+"<br><br>Oldja meg a feladatot papíron és kattintson a 'megoldás ellenőrzése' gombra, vagy kérjen segítséget a 'rávezetős megoldása kérése' gombbal!"
				+"</center></html>");
		exercisePanel.add(exerciseLabel,BorderLayout.NORTH);
		this.add(exercisePanel);
		this.add(solutionButtonsPanel, BorderLayout.SOUTH);
		displaySolutionButton.setEnabled(false);
	}
	
	/**
	 * Ez a metódus jeleníti meg a megoldást
	 */
	@Override
	protected void displaySolution(){
		// Frees the south area for the solution; doHelpSolution removes the same panel, so only
		// one of the two paths can be started per panel.
		remove(solutionButtonsPanel);
		
		RelationSchema relationSchema=exercise.getRelationSchema();
		DependencySet dependencySet=exercise.getDependencySet();
		List<String> keys=RelationSchemaOperations.keys(relationSchema, dependencySet);
		// These static values are read right after keys and hold the right-side-only, unused and
		// left-side-only attribute sets.
		String rightSideAttributes=RelationSchemaOperations.lastRightSideAttributes;
		String firstStepAttributes=RelationSchemaOperations.last1stStepKeyAttributes;
		String secondStepAttributes=RelationSchemaOperations.last2ndStepKeyAttributes;
		// The first two characters of the minimal cover's asString text are cut off before it is
		// appended after "F*=".
		StringBuilder solution=new StringBuilder("<html><center>"
								+"--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------"
								+"<br>Érdemes kiindulni F egy minimális fedéséből:<br>F<sup>*</sup>="
								+RelationSchemaOperations.lastMinimalCoverForKeyCalculation.asString().substring(2));
		
		// The length picks the wording: 0 gives the "none" sentence, 1 the singular one, and
		// anything longer, e.g. "BC", the plural one. The two blocks that follow use the same
		// three-way split.
		if(rightSideAttributes.length()==0){
			solution.append("<br><br>Nincs olyan attribútum, mely csupán jobb oldalt szerepel függőség(ek)ben. ");
		}
		else if(rightSideAttributes.length()==1){
			solution.append("<br><br>Ez az attribútum csupán jobb oldalt szerepel függőség(ek)ben, vagyis"
		     		+" biztosan nem képezi kulcs részét: "+rightSideAttributes);
		}
		else{
			solution.append("<br><br>Ezek az attribútumok csupán jobb oldalt szerepelnek függőség(ek)ben, vagyis"
					+" biztosan nem képezik kulcs részét: "
				    +rightSideAttributes);
		}
		
		
		if(firstStepAttributes.length()==0){
			solution.append("<br><br>Nincs olyan attribútum, melyet ne tartalmazna valamely függőség. ");
		}
		else if(firstStepAttributes.length()==1){
			solution.append("<br><br>Ezt az attribútumot nem tartalmazza egy függőség sem, vagyis biztosan"
		     		+" az összes kulcs részét képezi: "+firstStepAttributes);
		}
		else{
			solution.append("<br><br>Ezeket az attribútumokat nem tartalmazza egy függőség sem, vagyis biztosan"
					+" az összes kulcs részét képezik: "
				    +firstStepAttributes);
		}
		
		
		
		if(secondStepAttributes.length()==0){
			solution.append("<br><br>Nincs olyan attribútum, mely csupán bal oldalt szerepel függőség(ek)ben. ");
		}
		else if(secondStepAttributes.length()==1){
			solution.append("<br><br>Ez az attribútum csupán bal oldalt szerepel függőség(ek)ben, vagyis"
		     		+" biztosan az összes kulcs részét képezi: "+secondStepAttributes);
		}
		else{
			solution.append("<br><br>Ezek az attribútumok csupán bal oldalt szerepelnek függőség(ek)ben, vagyis"
					+" biztosan az összes kulcs részét képezik: "
				    +secondStepAttributes);
		}
		
		
		// If the only key matches the union of the step 1 and step 2 attributes, the mandatory
		// attributes alone form the key. For example, unused "C", left-only "AB" and keys [ABC]
		// lead to the single-key sentence.
		if(keys.size()==1 && AttributeSetOperations.same(keys.get(0), firstStepAttributes+secondStepAttributes)){
			// The two parts are simply concatenated, with empty ones skipped, e.g. "" and "AB"
			// give "AB".
			String s=new String();
			if(!firstStepAttributes.isEmpty()){
				s+=firstStepAttributes;
			}
			if(!secondStepAttributes.isEmpty()){
				s+=secondStepAttributes;
			}
			solution.append("<br><br>"+s+" már meghatározza a relációs séma összes attribútumát."
							+"<br><br>Minimális, és kizárólag olyan attribútomot tartalmaz mely minden kulcs része kell legyen,"
							+" vagyis ezek alapján az egyetlen kulcs.");
		}
		else{
			// The first key is written bare and every other key gets a " , " prefix, so [AB, AC]
			// prints as "AB , AC".
			solution.append("<br><br>A kulcsok a következők: ");
			for(String s:keys){
				if(s.equals(keys.get(0))){
					solution.append(s);
				}
				else solution.append(" , "+s);
			}
		}
		
		solutionLabel=new JLabel(solution.toString());
		solutionPanel.add(solutionLabel);
		this.add(solutionPanel, BorderLayout.CENTER);
		// Leaves room for the long solution label.
		NormalFormJFrame.changeSize(1024, 365);
		// Components were added after the panel became visible, so a layout pass and a repaint are
		// needed to show them.
		validate();
		repaint();
	}
	
	/**
	 * Ez az metódus jeleníti meg és szorgalmazza a segítség kérése gombra
	 * reagáló helyes válaszokat.
	 */
	@Override
	protected void doHelpSolution(){
		remove(solutionButtonsPanel);
		// The buttons are created here rather than in onCreate, so they exist only in help mode,
		// where the listeners use them.
		okButton= new JButton("OK");
		doesntExistButton= new JButton("Nincsen");
		
		RelationSchema relationSchema=exercise.getRelationSchema();
		DependencySet dependencySet=exercise.getDependencySet();
		// The results are cached in fields because the listeners check answers against them long
		// after this method returns.
		actualKeys=RelationSchemaOperations.keys(relationSchema, dependencySet);
		actualZeroStepAttributes=RelationSchemaOperations.lastRightSideAttributes;
		actualFirstStepAttributes=RelationSchemaOperations.last1stStepKeyAttributes;
		actualSecondStepAttributes=RelationSchemaOperations.last2ndStepKeyAttributes;
		// Step 0 asks for the attributes that appear only on right-hand sides.
		actualHelpStep=0;
		
		solution=new StringBuilder("<html><center>"
								+"--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------"
								+"<br>Érdemes kiindulni F egy minimális fedéséből:<br>F<sup>*</sup>="
								+RelationSchemaOperations.lastMinimalCoverForKeyCalculation.asString().substring(2));
		
		solution.append("<html><br><br>0. lépés: A relációs séma azon attributúmai, melyek kizárólag"
				+" függőségek jobb oldalán szerepelnek, biztosan nem fogják kulcs részét képezni.");
		// solutionLabel is rebuilt from solution at every step, so solution must contain the whole
		// text shown so far.
		solutionLabel=new JLabel(solution.toString());
		solutionPanel.add(solutionLabel);
		this.add(solutionPanel,BorderLayout.CENTER);
		
		
		// The same label, text field and OK button are reused through steps 0 to 2; only the
		// solution text above them changes.
		helpText= new JLabel("<html>Melyek ezek az attribútumok?</html>");
		helpPanel.add(helpText);
		userAnswer= new JTextField();
		userAnswer.setColumns(8);
		helpPanel.add(userAnswer);
		okButton.addActionListener(new OkButtonActionListener());
		helpPanel.add(okButton);
		doesntExistButton.addActionListener(new doesntExistButtonActionListener());
		helpPanel.add(doesntExistButton);
		this.add(helpPanel, BorderLayout.SOUTH);
		// The frame is taller here than in displaySolution, because the help panel takes the south
		// area.
		NormalFormJFrame.changeSize(1024, 470);
		validate();
		repaint();
	}
	
	
	/**
	 * Ez a metódus a kulcsszámítássnak következő lépését kérdezi meg.
	 */
	private void doNextHelpStep(){
		// The counter is raised first, so each branch reveals the answer to the question just
		// solved and then asks the next one. For example, step 1 shows the step 0 result and poses
		// the step 1 question.
		actualHelpStep++;
		// The old label is removed before a new one is built from the extended text at the end of
		// the method.
		solutionPanel.remove(solutionLabel);
		if(actualHelpStep==1){
			if(actualZeroStepAttributes.isEmpty()){
				solution.append("<br><br>Ilyen attribútum nincsen.");
			}
			else if(actualZeroStepAttributes.length()==1){
				solution.append("<br><br>Ez az attribútum csupán jobb oldalt szerepel függőség(ek)ben, vagyis"
			     		+" biztosan nem képezi kulcs részét: "+actualZeroStepAttributes);
			}
			else{
				solution.append("<br><br>Ezek az attribútumok csupán jobb oldalt szerepelnek függőség(ek)ben, vagyis"
						+" biztosan nem képezik kulcs részét: "
					    +actualZeroStepAttributes);
			}
			solution.append("<br><br>1. lépés: A relációs séma azon attributúmai, melyek egyik függőségben sem"
					+" szerepelnek, biztosan minden kulcs részét fogják képezni.");
		} else if(actualHelpStep==2){
			if(actualFirstStepAttributes.isEmpty()){
				solution.append("<br><br>Ilyen attribútum nincsen.");
			}
			else if(actualFirstStepAttributes.length()==1){
				solution.append("<br><br>Ezt az attribútumot nem tartalmazza egy függőség sem, vagyis biztosan"
			     		+" az összes kulcs részét képezi: "+actualFirstStepAttributes);
			}
			else{
				solution.append("<br><br>Ezeket az attribútumokat nem tartalmazza egy függőség sem, vagyis biztosan"
						+" az összes kulcs részét képezik: "
					    +actualFirstStepAttributes);
			}
			solution.append("<br><br>2. lépés: A relációs séma azon attributúmai, melyek kizárólag"
					+" függőségek bal oldalán szerepelnek, biztosan minden kulcs részét fogják képezni.");
		} else if(actualHelpStep==3){
			if(actualSecondStepAttributes.isEmpty()){
				solution.append("<br><br>Ilyen attribútum nincsen.");
			}
			else if(actualSecondStepAttributes.length()==1){
				solution.append("<br><br>Ez az attribútum kizárólag függőség bal oldalán szerepel, vagyis"
			     		+" biztosan az összes kulcs részét képezi: "+actualSecondStepAttributes);
			}
			else{
				solution.append("<br><br>Ezek az attribútumok kizárólag függőség bal oldalán szerepelnek, vagyis"
						+" biztosan az összes kulcs részét képezik: "
					    +actualSecondStepAttributes);
			}
			
			// When the mandatory attributes alone are the only key, the walkthrough ends here: the
			// help panel is removed and no question is asked at step 3.
			if(actualKeys.size()==1 && AttributeSetOperations.same(actualKeys.get(0), actualFirstStepAttributes+actualSecondStepAttributes)){
				helpPanel.removeAll();
				helpPanel.revalidate();
				this.remove(helpPanel);
				solution.append("<br><br>"+actualKeys.get(0)+" már meghatározza a relációs séma összes attribútumát."
								+"<br><br>Minimális, és kizárólag olyan attribútomot tartalmaz mely minden kulcs része kell legyen,"
								+" vagyis ezek alapján az egyetlen kulcs.");
			}
			else{
				// Otherwise the panel is rebuilt with only the text field and OK, since the
				// "Nincsen" button is not added again.
				helpPanel.removeAll();
				List<String> shortestKeys=new ArrayList<String>();
				// Starts at 100, so any key shorter than 100 characters lowers it to the smallest
				// key length.
				int shortestKeyLength=100;
				for (String s:actualKeys){
					if (s.length()<shortestKeyLength){
						shortestKeyLength=s.length();
					}
				}
				for (String s:actualKeys){
					if (s.length()==shortestKeyLength){
						shortestKeys.add(s);
					}
				}
				
				// The hint is how many attributes must be added to the mandatory ones to reach the
				// shortest key. For example, shortest key "ABD", left-only "A" and unused "" give
				// 3-1-0=2.
				int difference=(shortestKeyLength-actualSecondStepAttributes.length())-actualFirstStepAttributes.length();
				
				helpText= new JLabel("<html>Mely attribútumokat kell még felvenni, hogy kulcshoz jussunk? (Tipp: "+difference+" attribútummal kiegészítve a kötelezőket már kapunk egy kulcsot) </html>");
				helpPanel.add(helpText);
				helpPanel.add(userAnswer);
				helpPanel.add(okButton);
				helpPanel.validate();
				helpPanel.repaint();
			}
		}
		solutionLabel=new JLabel(solution.toString());
		solutionPanel.add(solutionLabel);
		solutionPanel.revalidate();
		validate();
		repaint();
	}
	
	/**
	 * "Nincsen" is correct only when the expected set for the current step is empty; otherwise the
	 * button turns red and the step stays. At step 3 the handler does nothing.
	 */
	private class doesntExistButtonActionListener implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent e) {
			if(actualHelpStep==0){
				if(!actualZeroStepAttributes.isEmpty()){
					doesntExistButton.setBackground(Color.RED);
				}
				else{
					// A fresh JButton supplies the default background, which clears any earlier
					// red mark.
					doesntExistButton.setBackground(new JButton().getBackground());
					userAnswer.setText("");
					userAnswer.setBackground(Color.WHITE);
					doNextHelpStep();
				}
			} else if(actualHelpStep==1){
				if(!actualFirstStepAttributes.isEmpty()){
					doesntExistButton.setBackground(Color.RED);
				}
				else{
					doesntExistButton.setBackground(new JButton().getBackground());
					userAnswer.setText("");
					userAnswer.setBackground(Color.WHITE);
					doNextHelpStep();
				}
			} else if(actualHelpStep==2){
				if(!actualSecondStepAttributes.isEmpty()){
					doesntExistButton.setBackground(Color.RED);
				}
				else{
					doesntExistButton.setBackground(new JButton().getBackground());
					userAnswer.setText("");
					userAnswer.setBackground(Color.WHITE);
					doNextHelpStep();
				}
			}
		}
		
	}
	
	/**
	 * Ezzel az akciólistenerrel jelzi vörös háttérrel a helytelen válaszokat,
	 * helyes válasz esetén pedig a következő lépésre lép
	 * 
	 */
	private class OkButtonActionListener implements ActionListener{
		
		/**
		 * For steps 0 to 2, the typed text is checked with AttributeSetOperations.same against the
		 * cached set. A match resets the colours, clears the field and advances; a mismatch only
		 * colours the field red.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			if(actualHelpStep==0){
				if(!AttributeSetOperations.same(actualZeroStepAttributes, userAnswer.getText())){
					userAnswer.setBackground(Color.RED);
				}
				else{
					doesntExistButton.setBackground(new JButton().getBackground());
					userAnswer.setText("");
					userAnswer.setBackground(Color.WHITE);
					doNextHelpStep();
				}
			} else if(actualHelpStep==1){
				if(!AttributeSetOperations.same(actualFirstStepAttributes, userAnswer.getText())){
					userAnswer.setBackground(Color.RED);
				}
				else{
					doesntExistButton.setBackground(new JButton().getBackground());
					userAnswer.setText("");
					userAnswer.setBackground(Color.WHITE);
					doNextHelpStep();
				}
			} else if(actualHelpStep==2){
				if(!AttributeSetOperations.same(actualSecondStepAttributes, userAnswer.getText())){
					userAnswer.setBackground(Color.RED);
				}
				else{
					doesntExistButton.setBackground(new JButton().getBackground());
					userAnswer.setText("");
					userAnswer.setBackground(Color.WHITE);
					doNextHelpStep();
				}
			} else if(actualHelpStep==3){
				String keyPart=actualFirstStepAttributes+actualSecondStepAttributes;
				// Only this step upper-cases the input; the earlier steps compare the raw text.
				String answer = userAnswer.getText().toUpperCase();
				boolean rightAnswer=false;
				int answerIndex=-1;
				// An answer is right if it equals some key with the mandatory part removed. The
				// loop does not stop at a match, so answerIndex ends on the last matching key.
				for (int i=0;i<actualKeys.size();i++){
					if(AttributeSetOperations.same(answer, AttributeSetOperations.difference(actualKeys.get(i), keyPart))){
						rightAnswer=true;
						answerIndex=i;
					}
				}
				if(rightAnswer){
					helpPanel.removeAll();
					helpPanel.revalidate();
					remove(helpPanel);
					// The confirmation echoes the mandatory part followed by the user's text, not
					// the stored key string.
					solution.append("<br><br>Helyes! Az egyik kulcs valóban "+keyPart+answer+". További kulcs(ok): ");
					// Lists every key except the matched one, or "Nincsen(ek)" when there is only
					// one key.
					if(actualKeys.size()!=1){
						for(int i=0;i<actualKeys.size();i++){
							if(i!=answerIndex){
								solution.append(actualKeys.get(i)+"  ");
							}
						}
					}
					else solution.append("Nincsen(ek).");
					// The label is swapped here because this path does not go through
					// doNextHelpStep.
					solutionPanel.remove(solutionLabel);
					solutionLabel=new JLabel(solution.toString());
					solutionPanel.add(solutionLabel);
					solutionPanel.revalidate();
					validate();
					repaint();
				}
				else{
					// A wrong step 3 answer leaves the step open, so the user can try again.
					userAnswer.setBackground(Color.RED);
				}
			}
		}
		
	}
}
