/*
 * Arranges only AbstractButtons in rows on a GridBagLayout, with the number of buttons in each row
 * given by the rowSizes array. The style reads the bar border, background, button font, gap and
 * shared button size from a resource bundle. The button layout chooses the GridBag fill, weight
 * and anchor, and decides whether column widths are set explicitly before each layout.
 * rebuildConstraints precomputes one constraint per configured slot, and addImpl and
 * updateConstraintsFrom assign those constraints to the real buttons; buttons beyond the
 * configured count spill into the last row. A container listener styles each button as it is added
 * and flags removals, so that doLayout reassigns constraints before GridBag runs.
 */
package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.KindleSwingUtilities;
import com.amazon.ebook.util.log.Log;
import com.amazon.ebook.util.log.LogMessage;
import com.amazon.ebook.util.text.StringUtil;
import com.amazon.kindle.agui.util.MultipleWidgetData;
import com.amazon.kindle.agui.util.UITestabilityUtils;
import com.amazon.kindle.agui.util.UIWidgetData;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

/**
 * CommandBar lays out buttons for the commands a user may invoke, in one or
 * more rows, using one of several styles and button layouts.
 */

public class CommandBar extends JComponent implements MultipleWidgetData {
  /**
   * Style codes accepted by setStyle; any other value makes setStyle throw
   * IllegalArgumentException.
   */
  public static final int STYLE_PANEL = 1;

  /**
   * Dialog is the only style that turns the top separator on, so its first row also gets a top
   * inset of gap; together with STYLE_PANEL it marks later buttons with a separator border instead
   * of a gap inset.
   */
  public static final int STYLE_DIALOG = 2;
  
  public static final int STYLE_FOOTER = 3;

  public static final int STYLE_BORDERLESS = 4;

  public static final int STYLE_ROUND_BORDERLESS = 5;

  public static final int STYLE_LINE_BORDER = 6;
  
  
  
  private static final Log LOG = Log.tm("CommandBar");
  /**
   * Logged when the accommodate-center layout meets fewer than two or more than three columns.
   */
  private static final LogMessage accommodateCenterMisuseMessage = new LogMessage("AccomodateCenterMisuse", new String[0]);
  /**
   * Prefix of every widget name built in getWidgetNames and matched in getWidgetInfo.
   */
  private static final String buttonKeyPrefix = "CommandBar.button.";
  /**
   * Each button container receives a proportional allotment of the available
   * width according to its preferred width. Containers will compete for 
   * width.
   */
  public static final int BUTTON_LAYOUT_PROPORTIONS_PRESERVED = 1;

  /**
   * Each button container will preserve its preferred width.
   */
  public static final int BUTTON_LAYOUT_WIDTH_PRESERVED = 2;

  /**
   * Each button container receives an equal size
   */
  public static final int BUTTON_LAYOUT_SAME_WIDTH = 3;

  /**
   * The center column gets the natural width of the second button when that
   * exceeds an equal share; the other columns share the remaining width.
   */
  public static final int BUTTON_LAYOUT_ACCOMMODATE_CENTER = 4;

  /**
   * The buttons keep their preferred size and are aligned to the right.
   */
  public static final int BUTTON_LAYOUT_RIGHT_ALIGNED = 5;

  /**
   * Because the buttonLayout field starts at this value, the constructor's setButtonLayout call
   * returns early when given it.
   */
  private static final int defaultButtonLayout = BUTTON_LAYOUT_SAME_WIDTH;

  /**
   * Side codes for createButtonConstraints: LEFT is 0 and RIGHT is 2, while 1 is a center button
   * and 3 is the only button of its row.
   */
  private static final int RIGHT = 2;

  private static final int defaultRowSize = 1;

  private static final int LEFT = 0;

  private static final String RESOURCES =
      "com.amazon.agui.swing.resources.ComponentResources";

  /**
   * Kept as a field so that constraints and columnWidths can be set on it directly.
   */
  private GridBagLayout gridBagLayout;

  private int buttonLayout = defaultButtonLayout;

  /**
   * Buttons per row, with each entry at least 1; their sum is the configured slot count returned
   * by countButtons.
   */
  private int[] rowSizes = { defaultRowSize };

  /**
   * One constraint per configured slot, in row order; rebuilt from rowSizes, buttonLayout, style,
   * gap and useTopSeparator.
   */
  private BorderGridBagConstraints buttonConstraints[] = new BorderGridBagConstraints[0];

  private ContainerListener containerListener;

  /**
   * Size forced onto buttons by the container listener; null leaves each button at its own size.
   */
  private Dimension buttonPreferredSize;

  /**
   * In the dialog and panel styles, setGaps replaces this with a BrokenBorder whose thickness is
   * gap.
   */
  private Border buttonBorder;

  private Font buttonFont;

  /**
   * Serves as the left inset of later buttons, the top inset of later rows, and an input to the
   * column width math.
   */
  private int gap = 0;

  /**
   * Set when a button is removed and cleared by updateConstraintsFrom, so that doLayout reassigns
   * every slot after a removal.
   */
  private boolean needsRelayout = false;

  private boolean useBestButtonSize = false;

  private int style;

  private boolean useTopSeparator = false;

  /**
   * Read from resources in setStyle and attached to each added button as a client property.
   */
  private Insets xorInsets = null;
  /**
   * Default constructor.
   */
  public CommandBar() {
    this(STYLE_PANEL, defaultButtonLayout, new int[] { defaultRowSize });
  }

  /**
   * setButtonLayout and setStyle run before setRowSizes because createButtonConstraints reads the
   * layout, style and gap; the listener is installed before any button can be added.
   */
  public CommandBar(int style, int buttonLayout, int[] rowSizes) {
    gridBagLayout = new GridBagLayout();
    setLayout(gridBagLayout);
    setButtonLayout(buttonLayout);
    setStyle(style);
    setRowSizes(rowSizes);
    installListeners();
    setOpaque(true);

  }

  /**
   * A null or empty array falls back to one row of one button, while any entry below 1 throws. The
   * array is kept by reference, not copied.
   */
  public void setRowSizes(int[] rowSizes) {
    if (rowSizes == null || rowSizes.length < 1) {
      this.rowSizes = new int[] { defaultRowSize };
    } else {
      for (int i = 0; i < rowSizes.length; i++) {
        if (rowSizes[i] < 1) {
          throw new IllegalArgumentException(
              "You cannot have a CommandBar row with less than 1 element");
        }
      }
      this.rowSizes = rowSizes;
    }
    rebuildConstraints();
  }

  /**
   * Walks rowSizes and fills LEFT, center and RIGHT slots for each row, or a single side-3 slot
   * for a row of one. For example, {3,1} gives slot 0 LEFT, slot 1 center and slot 2 RIGHT in row
   * 0, then slot 3 alone in row 1.
   */
  private void rebuildConstraints() {
    int row, k;
    buttonConstraints = new BorderGridBagConstraints[countButtons()];
    int buttonIndex = 0;
    int rows = rowSizes.length;
    for (row = 0; row < rows; row++) {
      int rowSize = rowSizes[row];
      if (rowSize == 1) {
        // side 3: the only button of its row
        buttonConstraints[buttonIndex] = createButtonConstraints(3, row);
      } else {
        buttonConstraints[buttonIndex] = createButtonConstraints(LEFT, row);
        buttonIndex++;
        for (k = 0; k < rowSize - 2; k++) {
          // side 1: a center button
          buttonConstraints[buttonIndex] = createButtonConstraints(1, row);
          buttonIndex++;
        }
        buttonConstraints[buttonIndex] =
          createButtonConstraints(RIGHT, row);
      }
      // Steps past the RIGHT or lone slot just written, so the next row starts at a fresh index.
      buttonIndex++;
    }
  }

  /**
   * Constraints are rebuilt only when switching to or from right-aligned or width-preserved,
   * because only those two change fill or anchor in createButtonConstraints. Out-of-range values
   * fall back to proportions-preserved.
   */
  public void setButtonLayout(int buttonLayout) {
    if (buttonLayout == this.buttonLayout) return;
    boolean layoutChanged =
        buttonLayout == BUTTON_LAYOUT_RIGHT_ALIGNED
            || this.buttonLayout == BUTTON_LAYOUT_RIGHT_ALIGNED
            || buttonLayout == BUTTON_LAYOUT_WIDTH_PRESERVED
            || this.buttonLayout == BUTTON_LAYOUT_WIDTH_PRESERVED;
    if (buttonLayout < BUTTON_LAYOUT_PROPORTIONS_PRESERVED
        || buttonLayout > BUTTON_LAYOUT_RIGHT_ALIGNED) {
      this.buttonLayout = BUTTON_LAYOUT_PROPORTIONS_PRESERVED;
    } else {
      this.buttonLayout = buttonLayout;
    }

    if (layoutChanged) rebuildConstraints();
  }

  /**
   * Reloads the bundle on every call, and this.style is assigned before the switch, even when an
   * unknown style then throws. The borderless and panel styles share the panel keys and differ
   * only in whether the bar itself has a border.
   */
  public void setStyle(int style) {
    ResourceBundle rb =
        ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
    String keyPrefix = null;
    Border lineBorder = (Border) rb.getObject("CommandBar.no.button.border");;
    this.xorInsets =
      (Insets) rb.getObject("CommandBar.default.button.xor.insets");
    this.style = style;
    switch (style) {
      case STYLE_BORDERLESS:
        keyPrefix = "CommandBar.panel.";
        useTopSeparator = false;
        break;
      case STYLE_PANEL :
        keyPrefix = "CommandBar.panel.";
        useTopSeparator = false;
        break;
      case STYLE_FOOTER:
        keyPrefix = "CommandBar.footer.";
        setButtonBorder(lineBorder);
        useTopSeparator = false;
        break;
      case STYLE_DIALOG :
        keyPrefix = "CommandBar.dialog.";
        useTopSeparator = true;
        break;
      case STYLE_ROUND_BORDERLESS:
        keyPrefix = "CommandBar.borderless.";
        setButtonBorder((Border)
            rb.getObject("CommandBar.button.border"));
        useTopSeparator = false;
        break;
      case STYLE_LINE_BORDER:
        keyPrefix = "CommandBar.line.border.";
        setButtonBorder((Border)
            rb.getObject("CommandBar.button.line.border"));
        useTopSeparator = false;
        break;
      default :
        throw new IllegalArgumentException("style");
    }
    // configure the border and the background for all styles here.
    if((style == STYLE_BORDERLESS) || (style == STYLE_ROUND_BORDERLESS) || (style == STYLE_LINE_BORDER)) {
      setBorder(null);
    } else {
      setBorder((Border) rb.getObject(keyPrefix + "border"));
    }
    setBackground((Color) rb.getObject(keyPrefix + "background"));
    setButtonFont((Font) rb.getObject(keyPrefix + "button.font"));
    // Runs after this.style is assigned, because setGaps builds the separator border only for the
    // dialog and panel styles.
    setGaps(((Integer)rb.getObject(keyPrefix + "gap")).intValue());
    setButtonPreferredSize(
      (Dimension) rb.getObject(keyPrefix + "buttonPreferredSize"));
    // Rebuilt here because insets and useBorder depend on the style, gap and top separator that
    // were just set.
    rebuildConstraints();
  }

  /**
   * Allows an <code>Action</code> to be added to the <code>CommandBar</code>.
   * The created component is returned and has its action set to the specified
   * <code>action</code>.
   * 
   * @param a the <code>Action</code> to add
   * @return the new button
   */
  public JButton add(Action a) {
    // The button is prepared before setAction copies the action's properties, and add(b) reaches
    // addImpl with index -1.
    JButton b = createActionComponent(a);
    b.setAction(a);
    add(b);
    return b;
  }
  
  /**
   * Creates and returns a properly configured JButton based upon 
   * the passed in Action.
   * 
   * @param a the Action for the returned button
   * @return button created and properly configured based upon the passed in Action.
   */
  protected JButton createActionComponent(Action a) {
    JButton button = new JButton();
    if ((a != null) && (a.getValue(Action.SMALL_ICON) != null)) {
      // Swing buttons honor the hideActionText client property, so an action with a small icon
      // shows only the icon.
      button.putClientProperty("hideActionText", Boolean.TRUE);
    }
    if (a != null) {
      // An optional border carried by the action; the container listener replaces it on add
      // whenever buttonBorder is non-null.
      Border border = (Border) a.getValue("ButtonBorder");
      if (border != null) {
        button.setBorder(border);
      }
    }
    return button;
  }
  
  /**
   * {@inheritDoc}
   */
  public void doLayout() {

    // addImpl never assigns constraints in a one-row bar, so they are assigned here on every
    // layout. A multi-row bar redoes them only after a removal, because a removal shifts later
    // buttons into earlier slots.
    if (rowSizes.length == 1 || needsRelayout) updateConstraintsFrom(0);
    // Must come before super.doLayout, since GridBagLayout reads columnWidths as minimum column
    // widths while laying out.
    applyColumnWidths();
    super.doLayout();
    /* Spread the width left over in each row onto its buttons. */
    if (buttonLayout == BUTTON_LAYOUT_PROPORTIONS_PRESERVED && countButtons() <= getComponentCount())
      balanceButtonWidths();
  }

  /**
   * @see java.awt.Container#addImpl(java.awt.Component, java.lang.Object, int)
   */
  protected void addImpl(Component comp, Object constraints, int index) {
    // Rejecting other components up front keeps the AbstractButton casts throughout the class
    // valid.
    if (!(comp instanceof AbstractButton)) {
      throw new IllegalArgumentException(
          "only instance of AbstractButton can be added");
    }
    super.addImpl(comp, constraints, index);
    if (rowSizes.length > 1) {
      // An append (index -1) that still fits a configured slot takes that slot's constraint. Any
      // other add reassigns constraints from that index on, and an append past the slots from 0.
      if (index == -1 && getComponentCount() <= countButtons()) {
        gridBagLayout.setConstraints(comp,
            buttonConstraints[getComponentCount() - 1]);
        // useBorder is set only on center and right slots in the dialog and panel styles. The
        // border is applied after super.addImpl, because the listener runs during that call and
        // clears those borders. For example, with {2,2} the third appended button takes slot 2,
        // the LEFT slot of row 1, and gets no border.
        if (buttonConstraints[getComponentCount() - 1].useBorder) {
          ((AbstractButton) comp).setBorder(buttonBorder);
        }
      } else
        updateConstraintsFrom(index == -1 ? 0 : index);
    }
  }

  /**
   * When there are more buttons than slots, earlier rows keep their precomputed constraints and
   * the whole last row, extras included, is rebuilt as LEFT, centers and RIGHT. For example, {2,2}
   * with 6 buttons sets comps[2] to LEFT, comps[3] and comps[4] to center and comps[5] to RIGHT,
   * all in row 1.
   */
  private void updateConstraintsFrom(int startIndex) {
    Component comps[] = getComponents();
    int buttons = getComponentCount();
    int configuredButtons = countButtons();
    int i;
    needsRelayout = false;
    if (buttons > configuredButtons) {
      int lastRowIndex = rowSizes.length - 1;
      // Starting at the smaller of startIndex and the first last-row slot ensures the last row is
      // always rebuilt, even when startIndex lies inside it.
      for (i = Math.min(startIndex, configuredButtons - rowSizes[lastRowIndex]);
          i < configuredButtons - rowSizes[lastRowIndex]; i++) {
        gridBagLayout.setConstraints(comps[i], buttonConstraints[i]);
        if (buttonConstraints[i].useBorder) {
          ((AbstractButton) comps[i]).setBorder(buttonBorder);
        }
      }
      gridBagLayout.setConstraints(comps[i], createButtonConstraints(LEFT,
          lastRowIndex));
      // Mirrors the precomputed slots: in the dialog and panel styles the first button of the row
      // has no border, and later ones get the separator border.
      if(style == CommandBar.STYLE_DIALOG || style == CommandBar.STYLE_PANEL) {//tab button border adjustments
        ((AbstractButton) comps[i]).setBorder(null);
      }
      i++;
      for (; i < buttons - 1; i++) {
        gridBagLayout.setConstraints(comps[i], createButtonConstraints(
            1, lastRowIndex));
        if(style == CommandBar.STYLE_DIALOG || style == CommandBar.STYLE_PANEL) {//tab button border adjustments
          ((AbstractButton) comps[i]).setBorder(buttonBorder);
        }
      }
      gridBagLayout.setConstraints(comps[i], createButtonConstraints(
          RIGHT, lastRowIndex));
      if(style == CommandBar.STYLE_DIALOG || style == CommandBar.STYLE_PANEL) {//tab button border adjustments
        ((AbstractButton) comps[i]).setBorder(buttonBorder);
      }
    } else {
      // With fewer buttons than slots, the trailing slots simply stay unused.
      for (i = startIndex; (i < buttons) && (i < configuredButtons); i++) {
        gridBagLayout.setConstraints(comps[i], buttonConstraints[i]);
        if (buttonConstraints[i].useBorder) {
          ((AbstractButton) comps[i]).setBorder(buttonBorder);
        }
      }
    }
  }

  private BorderGridBagConstraints createButtonConstraints(int side,
      int rowIndex) {
    BorderGridBagConstraints c = new BorderGridBagConstraints();
    int topInset = 0;
    int leftInset = 0;
    int bottomInset = 0;
    int rightInset = 0;
    // Right-aligned rows anchor buttons EAST with no weight, except LEFT or lone slots, which get
    // weight 1 and absorb the free space, pushing the row right. Width-preserved fills only
    // vertically, so buttons keep their width inside weighted columns.
    if (buttonLayout == BUTTON_LAYOUT_RIGHT_ALIGNED) {
      c.anchor = GridBagConstraints.EAST;
      c.weightx = 0;
    } else {
      if(buttonLayout != BUTTON_LAYOUT_WIDTH_PRESERVED) {
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
      }else{
        c.fill = GridBagConstraints.VERTICAL;
        c.weightx = 1;
      }
    }
    c.weighty = 1;
    switch (side) {
      case LEFT :
        if (buttonLayout == BUTTON_LAYOUT_RIGHT_ALIGNED) c.weightx = 1;
        break;
      // The dialog and panel styles separate buttons with the useBorder separator border; the
      // other styles use a left inset of gap.
      case 1 : // center button
        if (style == STYLE_DIALOG || style == STYLE_PANEL) {
          c.useBorder = true;
        } else {
          leftInset = gap;
        }
        break;
      case RIGHT :
        if (style == STYLE_DIALOG || style == STYLE_PANEL) {
          c.useBorder = true;
        } else {
          leftInset = gap;
        }
        
        // REMAINDER ends the GridBag row, so the next constraint starts a new row; gridy is never
        // set.
        c.gridwidth = GridBagConstraints.REMAINDER;
        break;
      case 3 : // the only button of its row
        c.gridwidth = GridBagConstraints.REMAINDER;
        if (buttonLayout == BUTTON_LAYOUT_RIGHT_ALIGNED) c.weightx = 1;
        break;
      default :
    }
    // Rows after the first always get a top gap, and the first row gets one too while the top
    // separator is on.
    if (rowIndex > 0 || useTopSeparator) {
      topInset = gap;
    }
    c.insets = new Insets(topInset, leftInset, bottomInset, rightInset);
    return c;
  }

  /**
   * Sets the column widths according to the layout state.
   * 
   * 
   */
  private void applyColumnWidths() {
    // Reuses the array already stored on the layout and creates one with createColumnWidths only
    // while none is stored.
    int[] columnWidths = gridBagLayout.columnWidths;
    if (columnWidths == null) {
      columnWidths = createColumnWidths();
    }
    switch (buttonLayout) {
      case BUTTON_LAYOUT_SAME_WIDTH :
        layoutColumnWidths(columnWidths);
        break;
      case BUTTON_LAYOUT_ACCOMMODATE_CENTER :
        layoutSpecialColumns(columnWidths);
        break;
      default :
        // BUTTON_LAYOUT_PROPORTIONS_PRESERVED
        // BUTTON_LAYOUT_WIDTH_PRESERVED
        // BUTTON_LAYOUT_RIGHT_ALIGNED
        // DO NOTHING.

    }
  }
  
  /**
   * Adds the remainder of the width left over in each row to the first and
   * last buttons of that row; the last row also takes any surplus buttons.
   */
  private void balanceButtonWidths() {
    // A single iterator walks buttons in row order, so each row consumes rowSizes[i] buttons and
    // the last row also takes every remaining one. Only leftover modulo buttonCount is added. For
    // example, with 300 inner pixels and 4 buttons summing to 293, leftover is 7 and bump is 3:
    // first shifts left and widens by 1, and last widens by 2.
    int i = 0;
    int ndx = 0;
    int total = getInnerWidth();
    Iterator buttonIterator = 
        Arrays.asList(getComponents()).iterator();
    for (i = 0; i < rowSizes.length; i++) {
      int accWidth = 0;
      int buttonCount = rowSizes[i];
      AbstractButton last = null;
      AbstractButton first = null;
      for (int j = 0; j < rowSizes[i] && buttonIterator.hasNext(); j++) {
        last = (AbstractButton) buttonIterator.next();
        if(j == 0) first = last;
        accWidth += last.getSize().width;
      }
      if(i == rowSizes.length - 1) {
        while(buttonIterator.hasNext()) {
          last = (AbstractButton) buttonIterator.next();
          accWidth += last.getSize().width;
          buttonCount++;
        }
      }
      // last stays null only when the buttons ran out before this row, which ends the pass.
      if(last == null) return; /* Something must be off */
      int leftOverPoints = total - accWidth;
      if (leftOverPoints > 0) {
        int bump = leftOverPoints % buttonCount;
        if (first.equals(last) || bump == 1) {
          last.setSize(last.getWidth() + bump , last.getHeight());
        } else {
          Rectangle r = first.getBounds();
          first.setBounds(r.x - bump/2, r.y, r.width + bump/2, r.height);
          last.setSize(last.getWidth() + ((bump + 1) / 2), last.getHeight());
        } 
      }
    }
  }

  /**
   * Column count is the largest row size, or the last row's size plus any surplus buttons if that
   * is larger. For example, {3,2} with 6 buttons gives max(3, 2+1) = 3 columns.
   */
  private int[] createColumnWidths() {
    int configuredButtonCount = 0;
    configuredButtonCount = getComponentCount() - countButtons();
    configuredButtonCount += rowSizes[rowSizes.length - 1];
    for (int i = 0; i < rowSizes.length; i++) {
      if (rowSizes[i] > configuredButtonCount) {
        configuredButtonCount = rowSizes[i];
      }
    }
    return new int[configuredButtonCount];
  }

  /**
   * The first column is gap narrower because its button has no left inset, and the last column
   * takes the rounding remainder. For example, width 100, gap 4 and 3 columns give target 104/3 =
   * 34 and widths {30, 34, 36}, which sum to 100; a single column gets exactly the full width.
   */
  private void layoutColumnWidths(int[] cw) {
    int totalWidth = getInnerWidth();
    int adjustedTotalWidth = totalWidth + gap;
    int target = adjustedTotalWidth / cw.length;
    int last = cw.length - 1;
    int i;
    cw[0] = target - gap;
    for (i = 1; i < last; i++) {
      cw[i] = target;
    }
    if(last > 0) {
      cw[last] = 
        target + (totalWidth - ((target * cw.length) - gap));
    }
    gridBagLayout.columnWidths = cw;
  }

  private int getInnerWidth() {
    // The bar's width minus the left and right insets of its own border.
    int totalWidth = getWidth();
    if (getBorder() != null) {
      Insets insets = getBorder().getBorderInsets(this);
      if (insets != null) totalWidth -= insets.left + insets.right;
    }
    return totalWidth;
  }

  /**
   * The center column gets the second button's natural width plus its gap inset, and the other
   * columns split the rest, with rounding going to column 0. For example, inner 300, gap 4, 3
   * columns and natural 140: center 144, target (300-144+4)/2 = 80 and leftover 0, giving {76,
   * 144, 80}. If the center would not exceed target, the layout falls back to equal widths.
   */
  private void layoutSpecialColumns(int[] cw) {
    int columns = cw.length;
    if (columns < 2) {
      LOG.b(accommodateCenterMisuseMessage, new String[0], null);
      layoutColumnWidths(cw);
      return;
    }
    if (columns > 3) {
      LOG.b(accommodateCenterMisuseMessage, new String[0], null);
    }
    int centerWidth = measureSecondButtonWidth() + gap;
    int target =
        (getInnerWidth() - centerWidth + gap)
            / (columns - 1);
    int leftOverspace = (getInnerWidth() - 
        (centerWidth + (target * (columns - 1)) - gap));
    if (centerWidth > target && target > 0) {
      cw[0] = (target - gap) + leftOverspace;
      cw[1] = centerWidth;
      for (int i = 2; i < columns; i++) {
        cw[i] = target;
      }
      gridBagLayout.columnWidths = cw;
    } else {
      layoutColumnWidths(cw);
    }
  }

  /**
   * Temporarily clears the preferred size so Swing reports the button's natural width, which the
   * listener may have overridden, then restores it. Returns 0 when there are fewer than two
   * buttons.
   */
  private int measureSecondButtonWidth() {
    int centerWidth = 0;
    if (getComponentCount() > 1) {
      AbstractButton center = (AbstractButton) getComponent(1);
      Dimension d = center.getPreferredSize();
      center.setPreferredSize(null);
      centerWidth = center.getPreferredSize().width;
      center.setPreferredSize(d);
    }
    return centerWidth;
  }

  /**
   * Total configured slots, the sum of rowSizes.
   */
  private int countButtons() {
    int configuredButtonCount = 0;
    int rows = rowSizes.length;
    int i;
    for (i = 0; i < rows; i++) {
      configuredButtonCount += rowSizes[i];
    }
    return configuredButtonCount;
  }

  /**
   * {@inheritDoc}
   */
  public Dimension getMinimumSize() {
    // Layouts that honor minimum and maximum sizes therefore treat the bar as fixed at its
    // preferred size.
    return getPreferredSize();
  }
  
  /**
   * {@inheritDoc}
   */
  public Dimension getMaximumSize() {
    return getPreferredSize();
  }

  /**
   * Gets the horizontal gap between components.
   * 
   * @return the horizontal gap between components
   */
  public int getHorizontalGap() {
    // The horizontal and vertical getters both return the one gap field.
    return gap;
  }

  /**
   * Gets the vertical gap between adjacent rows, if a border is not used.
   * 
   * @return the vertical gap between components
   */
  public int getVerticalGap() {
    return gap;
  }

  public int getButtonLayout() {
    return buttonLayout;
  }

  /**
   * setStyle calls this before rebuildConstraints, so the new insets and separator border take
   * effect there.
   */
  public void setGaps(int gap) {
    if(gap < 0) throw new IllegalArgumentException("gap cannot be < 0");
    
    this.gap = gap;
    
    if(style == STYLE_DIALOG || style == STYLE_PANEL) {
      /* A separator line at the left edge of the buttons */
      this.buttonBorder = new BrokenBorder(gap);
    }
  }

  /**
   * Sets the horizontal gap between components.
   * 
   * @param gap the horizontal gap between components
   */
  public void setHorizontalGap(int gap) {
    // Only the stored gap changes; existing constraints pick it up on the next rebuildConstraints.
    if (gap < 0) throw new IllegalArgumentException("gap cannot be < 0");
    this.gap = gap;
  }

  /**
   * Sets the vertical gap between components.
   * 
   * @param gap the vertical gap between components
   */
  public void setVerticalGap(int gap) {
    if (gap < 0) throw new IllegalArgumentException("gap cannot be < 0");
    this.gap = gap;
  }

  public boolean isButtonWidthPreserved() {
    return buttonLayout == BUTTON_LAYOUT_WIDTH_PRESERVED;
  }

  /**
   * false selects same-width, not whatever layout was set before.
   */
  public void setButtonWidthPreserved(boolean buttonWidthPreserved) {
    if (buttonWidthPreserved)
      setButtonLayout(BUTTON_LAYOUT_WIDTH_PRESERVED);
    else
      setButtonLayout(BUTTON_LAYOUT_SAME_WIDTH);
  }

  public Dimension getButtonPreferredSize() {
    return buttonPreferredSize;
  }

  public void setButtonPreferredSize(Dimension buttonPreferredSize) {
    // A null or 0x0 size clears it; otherwise a copy is stored, so later changes to the caller's
    // Dimension have no effect.
    if (buttonPreferredSize == null || 
        (buttonPreferredSize.width == 0 && buttonPreferredSize.height == 0)) {
      this.buttonPreferredSize = null;
    } else {
      this.buttonPreferredSize = new Dimension(buttonPreferredSize);
    }
  }

  /**
   * Sets the border applied to buttons when they are added to the bar. This is
   * not the border applied to the actual bar but rather the border applied to
   * the buttons.
   * 
   * @param buttonBorder the border for the buttons
   */
  public void setButtonBorder(Border buttonBorder) {
    // Affects only buttons added or reassigned afterwards; in the dialog and panel styles, setGaps
    // replaces it.
    this.buttonBorder = buttonBorder;
  }

  public Border getButtonBorder() {
    return buttonBorder;
  }

  public void setUseTopSeparator(boolean useTopSeparator) {
    // Rebuilt and reapplied at once because the top insets of existing buttons change.
    if (useTopSeparator != this.useTopSeparator) {
      this.useTopSeparator = useTopSeparator;
      rebuildConstraints();
      updateConstraintsFrom(0);
    }
  }

  public boolean isUsingTopSeparator() {
    return useTopSeparator;
  }


  public void setButtonFont(Font buttonFont) {
    this.buttonFont = buttonFont;
  }

  private Font getButtonFont() {
    return buttonFont;
  }

  /**
   * If <code>useBestButtonSize</code> is set and {@link #getButtonPreferredSize()}
   * is non-null, then buttons whose preferred width exceeds the button
   * preferred width keep their own width (taking at least the button
   * preferred height); otherwise the button preferred size is used.
   * 
   * @param useBestButtonSize whether wider buttons keep their own width
   */
  protected void setUseBestButtonSize(boolean useBestButtonSize) {
    this.useBestButtonSize = useBestButtonSize;
  }

  /**
   * {@inheritDoc}
   */
  protected void paintComponent(Graphics g) {
    // Fills the whole bounds with the background, as the setOpaque(true) in the constructor
    // requires; the buttons paint themselves as children.
    if (isOpaque()) {
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
    }
  }

  private void installListeners() {
    if (containerListener == null) {
      // Runs synchronously inside each add, before addImpl assigns constraints, and applies the
      // shared insets property, size, border and font to the new button.
      containerListener = new ContainerListener() {
        public void componentAdded(ContainerEvent e) {
          AbstractButton button = (AbstractButton) e.getChild();
          
          if (xorInsets != null) {
            button.putClientProperty("button.xor.insets", xorInsets);
          }

          if (buttonPreferredSize != null) {
            /*
             * Start with a clean slate. The same button may have been
             * added to this command bar before.
             */

            button.setPreferredSize(null);
            // For example, with a shared size of 100x40 and useBestButtonSize on, a 130x30 button
            // becomes 130x40, while an 80x30 button takes 100x40.
            if (!useBestButtonSize
                || !(button.getPreferredSize().width > buttonPreferredSize.width)) {
              button.setPreferredSize(buttonPreferredSize);
            } else if (buttonPreferredSize.height > button.getPreferredSize().height) {
              button.setPreferredSize(new Dimension(
                  button.getPreferredSize().width, buttonPreferredSize.height));
            }
          }

          if (buttonBorder != null) {
            // The dialog and panel styles clear the border here; addImpl or updateConstraintsFrom
            // then puts the separator on later buttons in each row.
            if(style == STYLE_DIALOG || style == STYLE_PANEL) { 
              button.setBorder(null);
            }else{
              button.setBorder(buttonBorder);
            }
            
          }

          if (buttonFont != null) {
            button.setFont(buttonFont);
          }

          // Right-aligned buttons get at least the shared width and exactly the shared height. For
          // example, with 100x40, a natural 130x30 becomes 130x40 and 80x50 becomes 100x40.
          if (buttonLayout == CommandBar.BUTTON_LAYOUT_RIGHT_ALIGNED && buttonPreferredSize != null) {
            button.setPreferredSize(null);
            if (button.getPreferredSize().width < buttonPreferredSize.width)
              button.setPreferredSize(new Dimension(buttonPreferredSize));
            if (!(button.getPreferredSize().height == buttonPreferredSize.height))
              button.setPreferredSize(new Dimension(
                  button.getPreferredSize().width, buttonPreferredSize.height));
          }

        }

        public void componentRemoved(ContainerEvent e) {
          // Removal only sets a flag; doLayout reassigns every slot from index 0.
          needsRelayout = true;
        }
      };
    }
    addContainerListener(containerListener);
  }


  /**
   * A vertical separator line drawn at the left edge of a button.
   */
  private class BrokenBorder extends AbstractBorder {

    /**
     * Shortens the line at top and bottom by a point-based amount converted to pixels.
     */
    private int verticalInset = KindleSwingUtilities.pixelsFromPoints(1.02f);

    private int thickness = 1;

    private Color borderColor = KindleColor.black;

    private BrokenBorder() {
    }

    /**
     * Used by setGaps with thickness equal to gap, so a button reserves gap pixels on its left for
     * the line.
     */
    private BrokenBorder(int thickness) {
      setThickness(thickness);
    }

    private BrokenBorder(int thickness, int verticalInset) {
      setThickness(thickness);
      if (verticalInset < 0)
        throw new IllegalArgumentException(
            "Border Insets cannot be less than 0");
      this.verticalInset = verticalInset;
    }

    private void setThickness(int thickness) {
      if (thickness < 0)
        throw new IllegalArgumentException(
            "Border thickness cannot be less than 0");
      this.thickness = thickness;
    }

    public Insets getBorderInsets(Component c) {
      return new Insets(0, thickness > 0 ? thickness : 0, 0, 0);
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width,
        int height) {
      // Zero thickness reserves no inset and draws nothing.
      if (thickness < 1) return;

      int leftY = y + verticalInset;
      // BasicStroke centers the stroke on the line, so offsetting by half the thickness keeps it
      // inside the reserved inset; for example, thickness 4 puts the line at x+2, covering x to
      // x+4.
      int leftX = x + (thickness / 2);
      int rightY = height - verticalInset - 1;
      Graphics2D g2d = (Graphics2D) g;
      // The stroke is restored because the same Graphics goes on to paint other content.
      Stroke oldStroke = g2d.getStroke();
      g2d.setStroke(new BasicStroke(thickness));
      g.setColor(borderColor);
      g.drawLine(leftX, leftY, leftX, rightY);
      g2d.setStroke(oldStroke);
    }
  }

  private class BorderGridBagConstraints extends GridBagConstraints {
    /**
     * Marks slots that receive buttonBorder instead of a gap inset.
     */
    public boolean useBorder = false;
  }

  /**
   * {@inheritDoc}
   */
  public List getWidgetNames() {
    // Only JButtons with an action are named, starting from the action's test ID value; the
    // action's NAME replaces it when StringUtil.pp accepts the ID. A name that pp rejects has its
    // spaces turned to underscores, is lower-cased and is prefixed, so "Go To" becomes
    // "CommandBar.button.go_to".
    Component[] comps = getComponents();
    if (comps == null) return null;
    List list = new ArrayList();
    for (int i = 0; i < comps.length; i++) {
      Component comp = comps[i];
      if (comp instanceof JButton) {
        JButton button = (JButton) comp;
        Action action = button.getAction();
        if(action != null) {
          String name = (String)action.getValue("lab126TestID");
          if(StringUtil.pp(name)) {
            name = (String) action.getValue(Action.NAME);
          }
          if(!StringUtil.pp(name)) {
            name = name.replace(' ', '_');
            name = name.toLowerCase();
            list.add(buttonKeyPrefix + name);
          }
        }
      }
    }
    return list;
  }

  /**
   * {@inheritDoc}
   */
  public UIWidgetData getWidgetInfo(String key) {
    // Derives names exactly as getWidgetNames does and returns data for the first button that
    // matches, passing the action's NAME as the value. key must not be null once a named button is
    // reached, and no match yields null.
    Component[] comps = getComponents();
    if (comps == null) return null;
    for (int i = 0; i < comps.length; i++) {
      Component comp = comps[i];
      if (comp instanceof JButton) {
        JButton button = (JButton) comp;
        Action action = button.getAction();
        if(action != null) {
          String name = (String)action.getValue("lab126TestID");
          String value = (String)action.getValue(Action.NAME);
          if(StringUtil.pp(name)) {
            name = value;
          }
          if(!StringUtil.pp(name)) {
            name = name.replace(' ', '_');
            name = name.toLowerCase();
            if(key.equals(buttonKeyPrefix + name)) {
              return UITestabilityUtils.getDefaultUIWidget(comp, key, value, null);
            }
          }
        }
      }
    }
    return null;
  }

  /** 
   * {@inheritDoc}
   */
  public boolean shouldEnumerateChildren() { return false; }

}
