/*
 * Serializable mutable wrapper around a single string, set by the constructor and replaceable
 * later.
 */
package com.peldetor.pe.framework.to;

import java.io.Serializable;

public class FString implements Serializable{
	String value = "";
	
	public FString(String newvalue){
		value = newvalue;
	}
	public String getValue(){
		return value;
	}
	public void setValue(String value){
		this.value = value;
	}


}
