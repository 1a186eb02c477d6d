package com.amazon.agui.swing;

/**
 * Specialization of StateModel which holds multiple values, mapping state
 * data classes to state data.
 */
public interface ComplexStateModel extends StateModel {
  public int size();

  /**
   * Maps a state data class to its StateModel; keys lists the classes held.
   */
  public StateModel put(Class state, StateModel data);

  public StateModel get(Class state);

  public StateModel remove(Class key);

  public void clear();

  /**
   * Returns the state data classes held by this model.
   */
  public Class[] keys();

}
