package com.dalrivo.safety.cloning;

import java.util.Map;

/**
 * This is the interface that a class may implement in order to
 * provide an alternative cloning scheme to cloning by reflection.
 */
public interface IFastCloner {
  /**
   * This clones (or partially clones) a class instance.
   * 
   * @param o     Object to clone
   * @param clone A cloner for clone nodes
   * @param clones A output map of cloned instances
   * @return the cloned object
   */
  Object clone (Object o, IDeepCloner clone, Map<Object, Object> clones);
}
