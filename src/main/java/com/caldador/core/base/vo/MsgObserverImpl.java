/*
 * Callback contract for receiving the text of an incoming SMS.
 */
package com.caldador.core.base.vo;

public interface MsgObserverImpl
   {
	 /**短信到达时的回调*/
   public void onMsgCome(String msg);
   }
