package com.amazon.kindle.agui.util;

import com.amazon.ebook.util.log.Log;
import com.amazon.ebook.util.log.LogMessage;
import com.amazon.ebook.util.text.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

/**
 * Utility class with common accessibility methods
 *
 */
public class AccessibleUtils {
    
    /** The logger*/
    private static final Log LOG = Log.tm("AccessibleUtils");
    private static final LogMessage invalidArgumentsMessage = new LogMessage("INVALID_ARGUMENTS", null);
    
    /** The access data key for dynamic data updates. */
    public static final String CLIENT_PROPERTY_ACCESSIBLE_DATA_KEY = AccessibleInterface.KEY_ACCESSIBILITY_DATA;
    
    /** The access data key for default values. */
    public static final String CLIENT_PROPERTY_DEFAULT_ACCESSIBLE_DATA_KEY = "default_a11y_data";
    
    /** The access data key for event based default values. */
    public static final String CLIENT_PROPERTY_EVENT_BASED_DEFAULT_ACCESSIBLE_DATA_KEY = "event_based_default_a11y_data";
    
    /** Accessibility pause */
    public static final String ACCESSIBLE_PAUSE = ". ";

    /** Unicode characters stripped by removeUnicodeChars (the second one is the ellipsis) */
    public static final String[] UNICODE_CHARS_ARRAY = { "\uf83d", "\u2026", "\uf838" };
    
    /**
     * Pushes a key value pair into the component's client property accessibility data.
     * The property key does not need to be specified explicitly.
     * 
     */
    public static void addAccessDataEntry ( JComponent componentItem, String key, Object value) {
        // The call logs and returns without changing anything when the value or component is null
        // or the key is rejected.
        if ( value == null || componentItem == null || StringUtil.pp(key) ) {
            LOG.a (invalidArgumentsMessage, null, "Either key or value or the component is null or empty");
            return;
        }
        // The cast expects a HashMap under this property. Any other type stored there throws
        // ClassCastException.
        HashMap map = (HashMap) componentItem.getClientProperty (CLIENT_PROPERTY_ACCESSIBLE_DATA_KEY);
        if (map == null) {
            map = new HashMap();
        }
        map.put (key, value);
        // An existing map is changed in place and put back as the same object. Swing fires no
        // property change for an unchanged value, so listeners hear only when the map is first
        // created.
        componentItem.putClientProperty (CLIENT_PROPERTY_ACCESSIBLE_DATA_KEY, map);
    }
    
    /**
     * Pushes a key value pair into the component's client property event based accessibility data.
     * The property key does not need to be specified explicitly.
     */
    public static void addEventBasedAccessDataEntry ( JComponent componentItem, String key, Object value) {
        if ( value == null || componentItem == null || StringUtil.pp(key) ) {
            LOG.a (invalidArgumentsMessage, null, "Either key or value or the component is null or empty");
            return;
        }
        HashMap map = (HashMap) componentItem.getClientProperty (CLIENT_PROPERTY_EVENT_BASED_DEFAULT_ACCESSIBLE_DATA_KEY);
        if (map == null) {
            map = new HashMap();
        }
        map.put (key, value);
        componentItem.putClientProperty (CLIENT_PROPERTY_EVENT_BASED_DEFAULT_ACCESSIBLE_DATA_KEY, map);
    }

    /**
     * Returns the component's client property accessibility data.
     * If null (e.g., no client data has been bound), then a new HashMap is returned.
     */
    public static HashMap getClientAccessData(JComponent component) {
        // A null component gives null here, while a component with no data gives an empty map.
        if (component == null) {
            LOG.a (invalidArgumentsMessage, null, "component is null");
            return null;
        }
        // Extract the current client property accessibility data
        HashMap map = (HashMap) component.getClientProperty (CLIENT_PROPERTY_ACCESSIBLE_DATA_KEY);
        // If null (e.g., no client data has been bound), then create a new HashMap.
        if (map == null) {
            // This new map is not attached to the component. Writes to it are lost unless it is
            // passed to replaceAccessDataMap or addClientAccessDataMap.
            map = new HashMap();
        }
        return map;
    }
 
    /**
     * Merges the default, event based and client accessibility data of the component,
     * later ones overriding earlier ones.
     */
    public static HashMap getAccessData(JComponent component) {
        if (component == null) {
            LOG.a (invalidArgumentsMessage, null, "component is null");
            return null;
        }
        // Extract the current client property accessibility data
        HashMap clientDataMap = (HashMap) component.getClientProperty(CLIENT_PROPERTY_ACCESSIBLE_DATA_KEY);
        HashMap eventMap = (HashMap) component.getClientProperty (CLIENT_PROPERTY_EVENT_BASED_DEFAULT_ACCESSIBLE_DATA_KEY);
        Map defaultMap = (Map) component.getClientProperty(CLIENT_PROPERTY_DEFAULT_ACCESSIBLE_DATA_KEY);
        // Copying the defaults keeps putAll from changing the stored default map. The order is
        // default, then event based, then client, so later entries win on the same key.
        HashMap map = (defaultMap ==  null) ? new HashMap() : new HashMap(defaultMap);
        if ( null != eventMap ) {
            map.putAll(eventMap);
        }
        
        // If the map is not null add the client data
        if ( clientDataMap != null ) {
            map.putAll( clientDataMap );
        }
        return map;
    }
    
    /**
     * Pushes the incomming accessibility data into the component's client property accessibility data. 
     * The incomming map will overwrite the existing one
     */
    public static void replaceAccessDataMap ( JComponent componentItem, HashMap map ) {
        // An empty map is rejected, so this method cannot clear a component's data.
        if ( null == map || null == componentItem || map.isEmpty() ) {
            LOG.a (invalidArgumentsMessage, null, "Either input map or component is null or empty");
            return;
        }
        // The caller's map is stored by reference, so later changes to it show up in the
        // component's data.
        componentItem.putClientProperty(CLIENT_PROPERTY_ACCESSIBLE_DATA_KEY, map );
    }
    
    /**
     * Pushes a map of key value pairs into the component's client property accessibility data.
     * The property key does not need to be specified explicitly.
     * 
     */
    public static void addClientAccessDataMap ( JComponent componentItem, HashMap map ) {
        if ( null == map || null == componentItem || map.isEmpty() ) {
            LOG.a (invalidArgumentsMessage, null, "Either input map or component is null or empty");
            return;
        }
        
        // Extract the current client property accessibility data
        HashMap oldMap = (HashMap) componentItem.getClientProperty(CLIENT_PROPERTY_ACCESSIBLE_DATA_KEY);
        // If null (e.g., no client data has been bound), then create a new hashMap.
        if (oldMap == null) {
            oldMap = new HashMap();
        }
        // Incoming entries overwrite existing entries with the same key.
        oldMap.putAll(map);
        componentItem.putClientProperty( CLIENT_PROPERTY_ACCESSIBLE_DATA_KEY, oldMap );
    }
    
    /**
     * Access data for unsupported components
     * @return: a new AccessData map
     */
    public static HashMap getUnSupportedAccessDataMap(){
        HashMap map = new HashMap();
        map.put(AccessibleInterface.KEY_IS_ASR_SUPPORTED, new Boolean(false));
        // Marks the component as not supported by ASR with an empty action map, so no actions are
        // offered.
        map.put(AccessibleInterface.ACTION_MAP, new HashMap());
        return map;
    }

    
    /**
     * Access data for unsupported components whose actions are still allowed
     * @return: a new AccessData map
     */
    public static HashMap getUnSupportedAllowActionAccessDataMap(){
        HashMap map = new HashMap();
        map.put(AccessibleInterface.KEY_IS_ASR_SUPPORTED, new Boolean(false));
        // Unlike getUnSupportedAccessDataMap, this version sets an empty action list and the allow
        // flag instead of an action map.
        map.put(AccessibleInterface.VALUE_ACTION_DESCRIPTION_KEY, new ArrayList());
        map.put(AccessibleInterface.KEY_ALLOW_ACTION_IF_UNSUPPORTED, AccessibleInterface.PROPERTY_VALUE_TRUE);
        return map;
    }
    
    
    
    /**
     * Access data for Scrollbar Components
     * @return: the AccessData map, empty if the scroll bar is null
     */
    public static HashMap getScrollbarAccessibilityData(JScrollBar scrollBar){
        // A null scroll bar gives an empty map, not null.
        HashMap scrollBarMap = new HashMap();
        
        if(scrollBar == null){
            return scrollBarMap;
        }
        int visibleAmount = scrollBar.getVisibleAmount();
        int maxExtent = scrollBar.getMaximum();
        int currVal = scrollBar.getValue();
        // Clamps the value to the range 0 to maximum before computing percentages.
        int positionOfScrollBar = Math.min(currVal, scrollBar.getMaximum());
        positionOfScrollBar = Math.max(0, positionOfScrollBar);
        // With maximum 200, value 50 and visible amount 40, top is 25.0 and bottom is 45.0. A
        // maximum of 0 gives NaN or Infinity because the division is done in double.
        double scrollPctTop = (double) positionOfScrollBar / maxExtent * 100.0;
        double scrollPctBottom =  ((double) positionOfScrollBar + visibleAmount) / maxExtent * 100.0;
        scrollBarMap.put(AccessibleInterface.KEY_SCROLL_EXTENT_TOP_PCT, new Double(scrollPctTop)); 
        scrollBarMap.put(AccessibleInterface.KEY_SCROLL_EXTENT_BOTTOM_PCT, new Double(scrollPctBottom));
        return scrollBarMap;
    } 

    /**
     *Utility method to remove the wrong unicode chars in strings
     */
    public static String removeUnicodeChars(String content) {
        if(StringUtil.pp(content)){
            return content;
        }
        for(int i = 0; i < UNICODE_CHARS_ARRAY.length; i++) {
            // The indexOf check skips the replace call when the character is absent.
            if(content.indexOf(UNICODE_CHARS_ARRAY[i]) >= 0) {
                content = StringUtil.replace(content,UNICODE_CHARS_ARRAY[i], "");
            }
        }
        return content;
    }
    
    
    /**
     * Wraps the token in an SSML say-as spell-out element. The token goes in unchanged, and a null
     * token becomes the text "null".
     */
    public static String getSpellOutString(String token) {
        return new StringBuffer().append("<say-as interpret-as=\"spell-out\">").append(token).append("</say-as>").toString();
    }
}
