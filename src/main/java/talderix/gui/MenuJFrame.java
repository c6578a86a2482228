package talderix.gui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import welnevio.SingletonTableMethodGui;

/**
 * The program's menu: one button for each exercise type, one for the mixed exercises and one for
 * the table method. Closing it ends the program.
 */
public class MenuJFrame extends JFrame{
	private JPanel menuPanel;
	
	private MenuJFrame() {
		setTitle("Relációs adatbázis tervezés");
		menuPanel=new JPanel(new GridLayout(0, 1));
		
		addExerciseButton("Attribútumhalmaz lezártjának számítása", ExerciseTypes.ATTRIBUTE_SET_CLOSURE);
		addExerciseButton("Funkcionális függőség következése", ExerciseTypes.DEPENDENCY_RESULTS);
		addExerciseButton("Kulcs keresés", ExerciseTypes.FIND_KEY);
		addExerciseButton("Minimális fedő számítása", ExerciseTypes.MINIMAL_COVER);
		addExerciseButton("Veszteségmentes és függőségörző 3NF felbontás", ExerciseTypes.NF3);
		// No type set: the exercise window picks a random kind each time.
		addExerciseButton("Normálformák", null);
		
		JButton tableMethodButton=new JButton("Táblázatos módszer");
		tableMethodButton.addActionListener(new TableMethodActionListener());
		menuPanel.add(tableMethodButton);
		
		add(menuPanel);
		pack();
		setLocationRelativeTo(null);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setVisible(true);
	}
	
	private void addExerciseButton(String label, ExerciseTypes exerciseType) {
		JButton button=new JButton(label);
		button.addActionListener(new ExerciseActionListener(exerciseType));
		menuPanel.add(button);
	}
	
	public static void main(String[] args) {
		new MenuJFrame();
	}
	
	private class ExerciseActionListener implements ActionListener {
		private ExerciseTypes exerciseType;
		
		private ExerciseActionListener(ExerciseTypes exerciseType) {
			this.exerciseType=exerciseType;
		}
		
		@Override
		public void actionPerformed(ActionEvent arg0) {
			NormalFormJFrame.getInstance().setExerciseType(exerciseType);
		}
	}
	
	private class TableMethodActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent arg0) {
			// The table method window is kept to one at a time.
			if(!SingletonTableMethodGui.windowAlreadyExists()) {
				new SingletonTableMethodGui().setVisible(true);
			}
		}
	}
}
