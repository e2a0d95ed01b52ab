/*
 * Contract with one method, count, which reports an int.
 */
package app.core;

public interface Countable {
  int count();
}
