/*
 * Single-method contract that maps one int index to another.
 */
package kr.co.melrelor.eos.mobile.chn.view;

public interface IndexMapper {
    int mapIndex(int i);
}
