/*
 * Base panel for the exercise screens: it builds the shared sub-panels and the two solution
 * buttons, wires those buttons to the abstract displaySolution and doHelpSolution, then calls
 * onCreate so the subclass can fill in and arrange the panels.
 */
package talderix.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class NormalFormJPanel extends JPanel{
	
	protected JButton displaySolutionButton;
	protected JButton helpSolutionButton;
	protected JLabel exerciseLabel;
	protected JLabel solutionLabel;
	protected JPanel exercisePanel;
	protected JPanel solutionButtonsPanel;
	protected JPanel solutionPanel;
	protected JPanel helpPanel;
	
	protected NormalFormJPanel() {
		displaySolutionButton=new JButton("Megoldás ellenőrzése");
		displaySolutionButton.addActionListener(new DisplaySolutionActionListener());
		helpSolutionButton=new JButton("Rávezetős megoldás kérése");
		helpSolutionButton.addActionListener(new HelpSolutionActionListener());
		
		exercisePanel=new JPanel(new BorderLayout());
		solutionButtonsPanel=new JPanel();
		solutionButtonsPanel.add(displaySolutionButton);
		solutionButtonsPanel.add(helpSolutionButton);
		solutionPanel=new JPanel();
		helpPanel=new JPanel();
		
		this.revalidate();
		this.repaint();
		
		// Runs before the subclass's own field initializers, so a subclass field given an
		// initializer would be overwritten after onCreate returns; subclasses assign their fields
		// inside onCreate.
		onCreate();
		
	}
	
	/**
	 * The buttons only forward to the abstract hooks; each subclass decides what the two solution
	 * paths show.
	 */
	protected class DisplaySolutionActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent arg0) {
			displaySolution();
		}
	}
	
	protected class HelpSolutionActionListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e) {
			doHelpSolution();
		}
	}
	
	protected abstract void onCreate();
	
	protected abstract void displaySolution();
	
	protected abstract void doHelpSolution();
}
