package kr.co.melrelor.eos.mobile.chn.popup;

/**
 * Object를 통해서 체크하는 인터페이스
 */
public interface ObjectCondition {
   /**
    * Each implementation decides what the result means; SecondPasswordCheck always returns true.
    */
   public boolean check( Object obj );
}
