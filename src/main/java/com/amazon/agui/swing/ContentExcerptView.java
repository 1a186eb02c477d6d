package com.amazon.agui.swing;

import com.amazon.agui.swing.event.GestureDispatcher;
import com.amazon.ebook.util.lang.AbstractEnum;
import com.sun.java.swing.text.DefaultCaret;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 *  The visual representation of an excerpt. This class implements a view class
 *  for displaying of an excerpt text with location and details information
 */
public class ContentExcerptView  extends JPanel {

    // *****************************************
    // Static, Final, and Instance Variables
    // *****************************************

    /** The resource table for <code>ContentExcerptView</code>. */
    protected final static String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";

    protected ExcerptModel model;
	private float alignmentX;
	private float alignmentY;
	private int textAreaColumns;
	private int textAreaTabSize;
    private float textAreaAlignmentX;
	private Border textAreaBorder;
	private int fragmentLocationGap;
	private Font fragmentFont;
	private Font locationFont;
	private Color selectionBackground;
	private Color selectionForeground;


	private JTextArea textArea;
	private JLabel locationLabel;
	private JLabel locationDetailsLabel;

	// *****************************************
    // Constructors
    // *****************************************

    /**
     *  Initializes a newly created <code>ContentExcerptView</code> object with
     *  default values.
     */
    protected ContentExcerptView() {
        // Only loads styling from the resource bundle. It builds no child components, so textArea
        // and the labels stay null until addExcerpt runs.
        ResourceBundle res = ResourceBundle.getBundle(RESOURCES);

        alignmentX = ((Float)(res.getObject("ContentExcerptView.alignmentX"))).floatValue();
        alignmentY = ((Float)(res.getObject("ContentExcerptView.alignmentY"))).floatValue();

        textAreaColumns = ((Integer)(res.getObject("ContentExcerptView.textAreaColumns"))).intValue();
        textAreaTabSize = ((Integer)(res.getObject("ContentExcerptView.textAreaTabSize"))).intValue();
        textAreaAlignmentX = ((Float)(res.getObject("ContentExcerptView.textAreaAlignmentX"))).floatValue();

        textAreaBorder = (Border)(res.getObject("ContentExcerptView.textAreaBorder"));

        fragmentLocationGap =  ((Integer)(res.getObject("ContentExcerptView.fragmentLocationGap"))).intValue();

        fragmentFont = (Font)(res.getObject("ContentExcerptView.fragmentFont"));
        locationFont = (Font)(res.getObject("ContentExcerptView.locationFont"));

        selectionBackground = (Color)(res.getObject("ContentExcerptView.selectionBackground"));
        selectionForeground = (Color)(res.getObject("ContentExcerptView.selectionForeground"));

        setBackground((Color)(res.getObject("ContentExcerptView.background")));
        setForeground((Color)(res.getObject("ContentExcerptView.foreground")));

		// Each child also gets its own dispatcher in createTextArea and createLabel. Swing
		// delivers mouse events to the child that has listeners, not to this panel.
		addMouseListener(new GestureDispatcher());
	}

	/**
	 * Initializes a newly created ContentExcerptView object so that it contains
	 * the specified model.
	 *
	 * @param model the model it's gonna represent
	 */
	public ContentExcerptView(ExcerptModel model) {
	    // Runs first so the fonts, gap and colours are loaded before addExcerpt reads them.
	    this();

    // Do an early error checking
		if (model == null) {
			throw new NullPointerException("model");
		}

		this.model = model;
        // The BorderLayout must be set before addExcerpt adds components with NORTH and CENTER
        // constraints.
        setLayout(new BorderLayout());

		addExcerpt(this);

		setAlignmentX(alignmentX);
		setAlignmentY(alignmentY);
	}

    // *****************************************
    // Instance Methods
    // *****************************************

    /**
    *  Adds excerpt text and location to the specified component.
    *
    *  @param  component  The component to add the excerpt text and location to
    */
	protected void addExcerpt(JComponent component) {
		JPanel locationPanel = new JPanel();
		locationPanel.setLayout(new BorderLayout());
		locationLabel = createLabel(model.getLocationText());
		locationPanel.add(locationLabel, BorderLayout.WEST);
		locationDetailsLabel = createLabel(model.getLocationDetailsText());
		locationPanel.add(locationDetailsLabel, BorderLayout.EAST);
		// The gap is bottom padding between the location row and the text.
		locationPanel.setBorder(new EmptyBorder(0, 0, fragmentLocationGap, 0));
		component.add(locationPanel, BorderLayout.NORTH);

		// Add excerpt text (assuming it always exists)
		textArea = createTextArea(model.getTextFragment());
		component.add(textArea, BorderLayout.CENTER);
	}

    // *****************************************
    // Private Instance Methods
    // *****************************************

   /**
    *  Creates a non-editable, and non-focusable text area.
    *
    *  @param  fragment The text fragment based on which the label should be
    *                   created
    *
    *  @return The newly created text area
    */
	private JTextArea createTextArea(TextFragment fragment) {
		JTextArea textArea = new JTextArea(fragment.getText());
		// This caret ignores mouse input, so touches never move or change the selection. Only the
		// fragment sets the selection.
		textArea.setCaret(new TextFragmentCaret());
		textArea.setBackground(getBackground());
		textArea.setForeground(getForeground());
		textArea.setSelectionColor(selectionBackground);
		textArea.setSelectedTextColor(selectionForeground);
		textArea.setFont(fragmentFont);
		textArea.setBorder(textAreaBorder);
		textArea.setColumns(textAreaColumns);

		// The selection is made by placing the caret at the start and moving it to the end.
		// setSelectionVisible is needed because the area is not focusable, and an unfocused caret
		// hides its selection.
		if (fragment.hasSelection()) {
			textArea.setCaretPosition(fragment.getSelectionStart());
			textArea.moveCaretPosition(fragment.getSelectionEnd());
			textArea.getCaret().setSelectionVisible(true);
		}

		textArea.setFocusable(false);
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setTabSize(textAreaTabSize);
		textArea.setAlignmentX(textAreaAlignmentX);
		// Input the gesture dispatch
		textArea.addMouseListener(new GestureDispatcher());
		return textArea;
	}

   /**
    *  Creates a non-focusable label showing the specified text.
    *
    *  @return The newly created text label
    */
	private JLabel createLabel(String text) {
		JLabel locationLabel = new JLabel(text);
		locationLabel.setBackground(getBackground());
		locationLabel.setForeground(getForeground());
		locationLabel.setFont(locationFont);
		// Input the gesture dispatcher
		locationLabel.addMouseListener(new GestureDispatcher());
		return locationLabel;
	}

    /**
     * Returns the action map for the specified region of this view.
     *
     * @param component the region
     *
     * @return the action map for the specified component
     */
   	public ActionMap getActionMapFor(Region component) {
   		if (component == null) {
   			throw new NullPointerException("component");
   		}

   		// Only these three regions have components. PRIMARY_TEXT, SECONDARY_TEXT and COUNTER_TEXT
   		// throw IllegalArgumentException.
   		if (component == Region.TEXT_FRAGMENT
   				|| component == Region.LOCATION_TEXT
   				|| component == Region.LOCATION_DETAILS_TEXT) {

   			if (component == Region.TEXT_FRAGMENT) {
   				return textArea.getActionMap();
   			} else if (component == Region.LOCATION_DETAILS_TEXT) {
   				return locationDetailsLabel.getActionMap();
   			}
   			return locationLabel.getActionMap();
   		}
   		throw new IllegalArgumentException("component");
   	}

    /**
     * Sets the action map for the specified component that include any
     * gesture actions. The method will automatically set this view's
     * action map to be the parent of the one for the specified component
     *
     * @param component the component to test
     * @param map the action map to place
     */
   	public void setActionMapFor(Region component, ActionMap map) {
   		if (component == null) {
   			throw new NullPointerException("component");
   		}

   		if (component == Region.TEXT_FRAGMENT
   				|| component == Region.LOCATION_TEXT
   				|| component == Region.LOCATION_DETAILS_TEXT) {
   			// Parenting the map to this view's map lets actions not bound on the child fall back
   			// to the view. A null map throws NullPointerException here.
   			map.setParent(getActionMap());
   			if (component == Region.TEXT_FRAGMENT) {
   				textArea.setActionMap(map);
   			} else if (component == Region.LOCATION_DETAILS_TEXT) {
   				locationDetailsLabel.setActionMap(map);
   			} else  {
   				locationLabel.setActionMap(map);
   			}
   		} else { // invalid component state
   			throw new IllegalArgumentException("component");
   		}
   	}

	// *****************************************
    // Properties
    // *****************************************
	public ExcerptModel getModel() {
		return model;
	}

   /**
    *  Sets and registers a new excerpt model for this view, and updates the UI
    *  accordingly.
    *
    *  @param model The new model
    */
	public void setModel(ExcerptModel model) {
	    if (model == null) {
	        throw new NullPointerException("model");
	    }
	    // The existing components are updated in place rather than rebuilt. The property change
	    // fires only after they are updated.
	    ExcerptModel oldModel = this.model;
	    this.model = model;

        // Update the text fragment and its selection
        TextFragment textFragment = model.getTextFragment();
        textArea.setText(textFragment.getText());
        if (textFragment.hasSelection()) {
            textArea.setCaretPosition(textFragment.getSelectionStart());
            textArea.moveCaretPosition(textFragment.getSelectionEnd());
            textArea.getCaret().setSelectionVisible(true);
        }
        locationLabel.setText(model.getLocationText());
        locationDetailsLabel.setText(model.getLocationDetailsText());

	    firePropertyChange("model", oldModel, model);
	}

	public int getFragmentLocationGap() {
		return fragmentLocationGap;
	}

	public void setFragmentLocationGap(int gap) {
	    if (gap < 0) {
	        throw new IllegalArgumentException("gap");
	    }
	    // No event is fired when the gap is unchanged.
	    if (fragmentLocationGap != gap) {
	        int oldGap = fragmentLocationGap;
		    fragmentLocationGap = gap;
		    firePropertyChange("fragmentLocationGap", oldGap, gap);
	    }
	}

	public Font getFragmentFont() {
		return fragmentFont;
	}

	public void setFragmentFont(Font font) {
	    if (font == null) {
	        throw new NullPointerException("font");
	    }
	    // Fonts that are equal fire no event.
	    if (!fragmentFont.equals(font)) {
            Font oldFont = fragmentFont;
		    fragmentFont = font;
		    firePropertyChange("fragmentFont", oldFont, font);
	    }
	}

	public Font getLocationFont() {
		return locationFont;
	}

	public void setLocationFont(Font font) {
	    if (font == null) {
	        throw new NullPointerException("font");
	    }
	    if (!locationFont.equals(font)) {
            Font oldFont = locationFont;
            locationFont = font;
            firePropertyChange("locationFont", oldFont, font);
	    }
	}

    // *****************************************
    // Nested Classes
    // *****************************************

   /**
    *  A typesafe enumeration for regions of a content excerpt.
    */
	public static class Region extends AbstractEnum {

		public static final Region TEXT_FRAGMENT = new Region("TEXT FRAGMENT");
		public static final Region LOCATION_TEXT = new Region("LOCATION TEXT");
		public static final Region LOCATION_DETAILS_TEXT =
		    new Region("LOCATION DETAILS TEXT");

		public static final Region PRIMARY_TEXT = new Region("PRIMARY TEXT");
        public static final Region SECONDARY_TEXT =
            new Region("SECONDARY TEXT");
        public static final Region COUNTER_TEXT = new Region("COUNTER TEXT");

		public static Region[] values() {
		    // The array is sized by the number of Region instances.
		    return (Region[])values0(Region.class, new Region[count(Region.class)]);
		}

		public static Region valueOf(String name) {
		    return (Region)valueOf0(Region.class, name);
		}

		/**
		 * Constructs the specified Region object.
		 */
		private Region(String name) {
			super(name);
		}
	}

    // *****************************************
    // Nested Classes
    // *****************************************

    /**
     *  A caret for text fragments that ignores mouse input.
     */
    private static class TextFragmentCaret extends DefaultCaret {

        public void mouseClicked(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseDragged(MouseEvent e) {
        }
    }

}
