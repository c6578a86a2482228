/*
 * A single application window with a fixed "new exercise" button row on top and one exercise panel
 * below it. getInstance builds the frame and stores it in a static field, which changeSize then
 * uses so panels can resize the window. Each click on the button clears the content pane, adds the
 * button row back and adds a fresh panel chosen by exerciseType, or a random one when no type is
 * set.
 */
package talderix.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import talderix.generator.Generator;

public class NormalFormJFrame extends JFrame{
	/**
	 * Read by changeSize, so getInstance must run before any panel calls changeSize.
	 */
	private static NormalFormJFrame instance;
	private ExerciseTypes exerciseType;
	private JButton newExerciseButton;
	private JPanel exercisePanel;
	
	private NormalFormJFrame() {
		this.exerciseType=null;
		this.newExerciseButton=new JButton("Új feladat generálása");
		exercisePanel=new JPanel();
		
		this.setSize(1024, 175);
		// Centres the 1024-pixel-wide frame horizontally, 5 pixels from the top edge.
		this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2-512, 5);
		this.setResizable(false);
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		newExerciseButton.addActionListener(new NewExerciseActionListener());
		newExerciseButton.setPreferredSize(new Dimension(300, 26));
		exercisePanel.add(newExerciseButton);
		add(exercisePanel, BorderLayout.NORTH);
		// Shown last, so the button row is laid out with the frame.
		this.setVisible(true);
	}
	
	public static void changeSize(int width, int height) {
		instance.setSize(width, height);
	}
	
	/**
	 * Each call builds and shows a new frame and overwrites the stored instance.
	 */
	public static NormalFormJFrame getInstance() {
		instance=new NormalFormJFrame();
		
		return instance;
	}
	
	private void createNewExercise() {
		setSize(1024, 175);
		
		// Clearing everything also removes the button row, so it is added back before the new
		// panel.
		getContentPane().removeAll();
		add(exercisePanel, BorderLayout.NORTH);
		
		// A set type gives a fixed panel and its own title; null gives a random panel under a
		// general title.
		if(this.exerciseType!=null) {
			switch(this.exerciseType) {
			case NF3:
				setTitle("Veszteségmentes és függőségörző 3NF felbontás");
				add(new NF3JPanel(), BorderLayout.CENTER);
				break;
			case ATTRIBUTE_SET_CLOSURE:
				setTitle("Attribútumhalmaz lezárása");
				add(new AttributeSetClosureJPanel(), BorderLayout.CENTER);
				break;
			case DEPENDENCY_RESULTS:
				setTitle("Függőség következtetés");
				add(new DependencyResultsJPanel(), BorderLayout.CENTER);
				break;
			case FIND_KEY:
				setTitle("Kulcs keresés");
				add(new FindKeyJPanel(), BorderLayout.CENTER);
				break;
			case MINIMAL_COVER:
				setTitle("Minimális fedés");
				add(new MinimalCoverJPanel(), BorderLayout.CENTER);
				break;
			default:
				break;
			}
		}
		else {
			setTitle("Normálformák");
			// Cases 1 to 5 each map to one panel type; any other value leaves only the button row.
			int random=Generator.getRandomInteger(1, 5);
			switch(random) {
			case 1:
				add(new AttributeSetClosureJPanel(), BorderLayout.CENTER);
				break;
			case 2:
				add(new DependencyResultsJPanel(), BorderLayout.CENTER);
				break;
			case 3:
				add(new FindKeyJPanel(), BorderLayout.CENTER);
				break;
			case 4:
				add(new MinimalCoverJPanel(), BorderLayout.CENTER);
				break;
			case 5:
				add(new NF3JPanel(), BorderLayout.CENTER);
				break;
			default:
				break;
			
			}
		}
		
		this.validate();
		this.repaint();
	}
	
	public void setExerciseType(ExerciseTypes exerciseType) {
		this.exerciseType=exerciseType;
	}
	
	private class NewExerciseActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent arg0) {
			createNewExercise();
		}
	}
}
