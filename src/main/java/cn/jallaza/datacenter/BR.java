/*
 * Integer ids for bindable properties and variables; notifyPropertyChanged and setVariable use
 * them to name what changed.
 */
package cn.jallaza.datacenter;

public class BR {
  public static final int _all = 0;

  public static final int city = 1;

  public static final int data = 2;

  public static final int marginBottom = 3;

  public static final int marginTop = 4;

  public static final int presenter = 5;
}
