package com.amazon.agui.swing;

import com.amazon.ebook.util.lang.TableMap;

/**
 * Holds at most one StateModel per Class key. put replaces and returns any model already stored
 * under that key.
 */
public class DefaultComplexStateModel implements ComplexStateModel {

    private TableMap _db;

    /**
     * Create a new DefaultComplexStateModel.
     */
    public DefaultComplexStateModel() {
        this._db = new TableMap();
    }

    /**
     * Return the number of StateModels in this ComplexStateModel.
     * 
     * @return the number of StateModels in this ComplexStateModel.
     */
    public int size() {
        return this._db.size();
    }

    /**
     * @see TableMap#put(java.lang.Object, java.lang.Object).
     */
    public StateModel put(final Class key, final StateModel value) {
        return (StateModel) this._db.put(key, value);
    }

    /**
     * @see TableMap#get(java.lang.Object).
     */
    public StateModel get(final Class key) {
        return (StateModel) this._db.get(key);
    }

    /**
     * @see TableMap#remove(java.lang.Object).
     */
    public StateModel remove(final Class key) {
        return (StateModel) this._db.remove(key);
    }

    /**
     * @see TableMap#clear().
     */
    public void clear() {
        this._db.clear();
    }

    /**
     * @see TableMap#keys().
     */
    public Class[] keys() {
        // The cast to Class always holds, because _db is private and put accepts only Class keys.
        // The result is a copy, so changing the array leaves the map unchanged.
        Object[] objects = this._db.keys();
        Class[] classes = new Class[objects.length];
        for (int i = 0; i < classes.length; i++) {
            classes[i] = (Class) objects[i];
        }
        return classes;
    }
}
