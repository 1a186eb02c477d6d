/*
 * Holds the shared string constants used as keys and values in a component's accessibility data
 * map, plus boxed Boolean flags and one method that returns such a map. AccessibleUtils stores a
 * component's dynamic map under KEY_ACCESSIBILITY_DATA as a client property. Its prebuilt maps for
 * unsupported components use KEY_IS_ASR_SUPPORTED, ACTION_MAP, VALUE_ACTION_DESCRIPTION_KEY and
 * KEY_ALLOW_ACTION_IF_UNSUPPORTED, and its scrollbar helper fills the two scroll-extent keys.
 * Readers and writers find each other's entries only when they use the same string.
 */
package com.amazon.kindle.agui.util;

import java.util.HashMap;

public interface AccessibleInterface {

    //basic Components Keys
    public static final String KEY_ACCESSIBLE = "accessible";
    /**
     * This string is also the client-property name under which AccessibleUtils keeps each
     * component's dynamic data map; changing it moves where that map is stored and read.
     */
    public static final String KEY_ACCESSIBILITY_DATA = "accessibility_data";
    /**
     * The aria-* keys use the WAI-ARIA attribute spelling, for example aria-label, aria-checked
     * and aria-valuenow.
     */
    public static final String KEY_ARIA_EDITING = "aria-editing";
    public static final String KEY_ARIA_EXPANDED = "aria-expanded";
    public static final String KEY_ARIA_ROLE = "aria-role";
    public static final String KEY_ARIA_LABEL = "aria-label";
    public static final String KEY_ARIA_STATE = "aria-state";
    public static final String KEY_ARIA_DESCRIPTION = "aria-description";
    public static final String KEY_ARIA_LABELLED_BY = "aria-labelledby";
    public static final String KEY_ARIA_DESCRIBED = "aria-describedby";
    public static final String KEY_ARIA_FLOW_TO = "aria-flowto";
    public static final String KEY_ARIA_PRESSED = "aria-pressed";
    public static final String KEY_ARIA_CHECKED = "aria-checked";
    public static final String KEY_ARIA_GROUPBY = "aria-groupby";
    public static final String KEY_ARIA_REQUIRED = "aria-required";
    public static final String KEY_ARIA_POSINSET = "aria-posinset";
    public static final String KEY_ARIA_SETSIZE = "aria-setsize";
    public static final String KEY_ARIA_MULTILINE = "aria-multiline";
    public static final String KEY_ARIA_READONLY = "aria-readonly";
    public static final String KEY_ARIA_SELECTED = "aria-selected";
    public static final String KEY_ARIA_VALUE_MAX = "aria-valuemax";
    public static final String KEY_ARIA_VALUE_MIN = "aria-valuemin";
    public static final String KEY_ARIA_VALUE_NOW = "aria-valuenow";
    public static final String KEY_ARIA_OWNS = "aria-owns";

    public static final String KEY_DEFAULT_TEXT = "default-text";
    /**
     * Its value is "actionsMap", while ACTION_MAP is "actionMap". The two differ by one letter and
     * address different map entries.
     */
    public static final String KEY_ACTIONS_REACTIONS = "actionsMap";
    public static final String KEY_ACTION = "action";
    public static final String KEY_CURRENT_PAGE_NUMBER = "currentPageNumber";
    public static final String KEY_DROP_DOWN_SELECTED = "dropDownSelected";
    /**
     * The unsupported-component maps in AccessibleUtils set this key to Boolean false.
     */
    public static final String KEY_IS_ASR_SUPPORTED = "isASRSupported";
    public static final String KEY_IGNORE_INITIAL_FOCUS = "ignoreInitialFocus";
    /**
     * AccessibleUtils.getUnSupportedAllowActionAccessDataMap pairs this key with
     * PROPERTY_VALUE_TRUE alongside an ASR-supported flag of false.
     */
    public static final String KEY_ALLOW_ACTION_IF_UNSUPPORTED = "allowActionIfUnsupported";
    public static final String KEY_REACTION = "reaction";
    public static final String KEY_PARENT = "parent";
    public static final String KEY_PERCENT_FINISHED = "percentFinished";
    public static final String KEY_TOTAL_PAGES = "totalPageNumber";

    public static final String KEY_VIEW_NAME = "view-name";
    public static final String KEY_VIEW_DESCRIPTION = "view-description";
    public static final String KEY_VIEW_PAGE_ID = "view-page-id";
    /**
     * The widget geometry keys are the strings left, top, width and height. DefaultUIWidgetData
     * reads its own basic map with different literals (x_pos, y_pos), so these constants do not
     * apply there.
     */
    public static final String KEY_WIDGET_X = "left";
    public static final String KEY_WIDGET_Y = "top";
    public static final String KEY_WIDGET_WIDTH = "width";
    public static final String KEY_WIDGET_HEIGHT = "height";
    public static final String KEY_WIDGET_POSITION = "position";
    public static final String KEY_WIDGET_SIZE = "size";
    /**
     * AccessibleUtils stores Double percentages under both scroll keys. For example, value 50,
     * visible amount 25 and maximum 200 give top 25.0 and bottom 37.5.
     */
    public static final String KEY_SCROLL_EXTENT_BOTTOM_PCT = "scroll-extent-bottom-pct";
    public static final String KEY_SCROLL_EXTENT_TOP_PCT = "scroll-extent-top-pct";
    public static final String KEY_CONTENT_LOCATION = "content-location";
    /**
     * These two keys use capitalized, underscore-separated strings unlike the other keys, so they
     * must be matched exactly as written.
     */
    public static final String KEY_IS_NEXT_PAGE_AVAILABLE = "Is_Next_Page_Available";
    public static final String KEY_IS_PREV_PAGE_AVAILABLE = "Is_Previous_Page_Available";
        
    //basic Role Values
    public static final String ROLE_BUTTON = "button";
    public static final String ROLE_COLLECTION = "collection";
    public static final String ROLE_CONTENTCELL = "contentell";
    public static final String ROLE_DROP_DOWN = "dropdown";
    public static final String ROLE_IMAGE = "image";
    public static final String ROLE_TAB = "tab";
    public static final String ROLE_LABEL = "label";
    public static final String ROLE_LIST_CONTAINER = "listContainer";
    public static final String ROLE_PAGE_CONTAINER = "pageContainer";
    public static final String ROLE_LABEL_CONTAINER = "labelContainer";
    public static final String ROLE_PAGE_NUMBER = "pageNumber";
    public static final String ROLE_PANEL = "panel";
    public static final String ROLE_RADIO_BUTTON = "radioButton";
    public static final String ROLE_SCROLL_PANE = "roleScrollPane";
    public static final String ROLE_TOGGLE = "crumbToggle";
    public static final String ROLE_CHECKABLE_CONTENTCELL = "CheckableContentCell";
    public static final String ROLE_TEXTBOX = "textbox";
    public static final String ROLE_CHECKBOX = "checkbox";
    public static final String ROLE_COMBOBOX = "combobox";
    public static final String ROLE_ALERT_DIALOG = "alertdialog";
    public static final String ROLE_VIEW_METADATA = "view-metadata";

    public static final String ROLE_DEFAULT_NODE_ITEM = "defaultNodeItem";
    public static final String ROLE_TOGGLE_NODE_ITEM = "toggleNodeItem";
    public static final String ROLE_CHECKBOX_NODE_ITEM = "checkboxNodeItem";
    public static final String ROLE_RADIO_NODE_ITEM = "radioNodeItem";
    public static final String ROLE_LINK_ITEM = "linkItem";

    public static final String ROLE_SEARCH_RESULT_ITEM = "search-result-item";
    public static final String ROLE_SEARCH_HISTORY_ITEM = "search-history-item";
    public static final String ROLE_PASSWORD = "password";

    public static final String DONT_HIGHLIGHT = "dontHighlight";

    /** Don't change the below two to be primitive for checking if value is null */
    public static final Boolean PROPERTY_VALUE_TRUE = new Boolean(true);
    /**
     * These constants are separate Boolean instances from Boolean.TRUE and Boolean.FALSE, and from
     * the VALUE_ACCESSIBLE_* constants, so compare them with equals rather than ==.
     */
    public static final Boolean PROPERTY_VALUE_FALSE = new Boolean(false);

    public static final String PROPERTY_ACTION_ID = "actionId";

    public static final String PROPERTY_RESET_FOCUS = "resetFocus";

    public static final String PROPERTY_PLAY_LOADING_EARCON = "playLoadingEarcon";

    public static final String ROLE_LINK = "link";

    public static final String ROLE_BOOKINFO = "bookinfo";

    /**
     * Although named VALUE_, this is used as a map key; the allow-action map in AccessibleUtils
     * stores an empty ArrayList under it.
     */
    public static final String VALUE_ACTION_DESCRIPTION_KEY = "actionList";

    /**
     * The unsupported-component map in AccessibleUtils stores an empty HashMap under this key.
     */
    public static final String ACTION_MAP = "actionMap";

    public static final String VALUE_ACTION_TAP = "tap";
    public static final String VALUE_ACTION_HOLD = "hold";
    public static final String VALUE_ACTION_DOWNLOAD_TAP = "tap_to_download";
    public static final String VALUE_ACTION_CANCEL_DOWNLOAD = "cancel_download";
    public static final String VALUE_ACTION_SEARCH_STORE = "search_in_store";
    public static final String VALUE_ACTION_SELECT_TAP = "tap_to_select";
    public static final String VALUE_ACTION_UNSELECT_TAP = "tap_to_unselect";
    public static final String VALUE_ACTION_INCREASE_TAP = "tap_to_increase";
    public static final String VALUE_ACTION_DECREASE_TAP = "tap_to_decrease";
    public static final String VALUE_ACTION_EDIT_TAP = "tap_to_edit";
    /**
     * The value is "tap_to_toggle", not an edit action string, despite the constant's name.
     */
    public static final String VALUE_ACTION_EDIT_TOGGLE = "tap_to_toggle";
    
    /**
     * These are new instances again, so they are equal to PROPERTY_VALUE_FALSE and
     * PROPERTY_VALUE_TRUE but not the same objects.
     */
    public static final Boolean VALUE_ACCESSIBLE_FALSE = new Boolean(false);
    public static final Boolean VALUE_ACCESSIBLE_TRUE = new Boolean(true);
    public static final String VALUE_ACTION_2FINGER_SWIPE_LEFT= "two_finger_swipe_left";
    public static final String VALUE_ACTION_2FINGER_SWIPE_RIGHT= "two_finger_swipe_right";
    
    /**
     * These are the possible values stored under KEY_CONTENT_LOCATION.
     */
    public static final String VALUE_CONTENT_LOCATION_CLOUD = "cloud";
    public static final String VALUE_CONTENT_LOCATION_DEVICE = "device";
    public static final String VALUE_CONTENT_LOCATION_STORE = "store";
    public static final String VALUE_CONTENT_LOCATION_GROK = "grok";

	/**
	 * Returns the implementer's accessibility map keyed by the constants above. AccessibleUtils
	 * has a separate static getAccessData(JComponent) that merges a component's default,
	 * event-based and client maps.
	 */
	public HashMap getAccessData();

}
