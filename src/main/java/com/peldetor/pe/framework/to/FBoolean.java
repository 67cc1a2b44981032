/*
 * Serializable mutable holder for one boolean, set by the constructor and later changed through
 * setValue.
 */
package com.peldetor.pe.framework.to;

import java.io.Serializable;

public class FBoolean implements Serializable{
	boolean value = false;
	
	public FBoolean(boolean newvalue){
		value = newvalue;
	}
	public boolean getValue(){
		return value;
	}
	public void setValue(boolean value){
		this.value = value;
	}


}
