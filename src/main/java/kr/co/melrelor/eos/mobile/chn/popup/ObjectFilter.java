/*
 * Predicate over an arbitrary object; each implementation decides what a match means.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

public interface ObjectFilter {
   public boolean matches( Object obj );
}
