/*
 * Serializable message record holding text fields plus an ordered parameter list. Callers add
 * values with addParam, then concatParameters substitutes them into the description in order, so
 * parameters must be added before that call.
 */
package com.peldetor.pe.framework.to;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class MessageTO extends TransferObject {
	
	//Atributos
	private String messageID = "";
	private String messageCode = "";
	private String messageDescription = "";
	private String messageComment = "";
	private String messageType = "";
	private String messageImage = "";
	/**
	 * Unlike the fields above, these two start as null rather than empty.
	 */
	private String messageUCPath;
	private String messageReturnMethod;
	
	/**
	 * Created on the first addParam; stays null if none are added.
	 */
	private ArrayList parameterList = null;
	
	//Getters
	public String getMessageCode() {
		return messageCode;
	}
	
	public String getMessageComment() {
		return messageComment;
	}
	
	public String getMessageDescription() {
		return messageDescription;
	}
	
	public String getMessageID() {
		return messageID;
	}


	public String getMessageImage() {
		return messageImage;
	}

	public String getMessageType() {
		return messageType;
	}
	
	//Setters
	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}
	
	public void setMessageComment(String messageComment) {
		this.messageComment = messageComment;
	}
	
	public void setMessageDescription(String messageDescription) {
		this.messageDescription = messageDescription;
	}
	
	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public void setMessageImage(String messageImage) {
		this.messageImage = messageImage;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	

	public String getMessageReturnMethod() {
		return messageReturnMethod;
	}
	
	public String getMessageUCPath() {
		return messageUCPath;
	}
	
	
	public void setMessageReturnMethod(String messageReturnMethod) {
		this.messageReturnMethod = messageReturnMethod;
	}
	
	public void setMessageUCPath(String messageUCPath) {
		this.messageUCPath = messageUCPath;
	}
	
	/**
	 * Keeps call order: the nth value added fills the nth '?' of the description.
	 */
	public void addParam(String valor)
	{
		if(this.parameterList==null)
			this.parameterList = new ArrayList();
		this.parameterList.add(valor);
	}
	
	// Sustituye cada '?' de la descripcion por el siguiente parametro en negrita
	public void concatParameters()
	{
		// With no list, tam is 0, so the loop never runs and the description is unchanged.
		int tam = this.parameterList == null ? 0 : this.parameterList.size();

		int cont = 0;
		// The length is re-read on each pass because the description is rewritten inside the loop.
		// Once cont reaches tam, any remaining '?' are left as they are.
		for(int i = 0; i < messageDescription.length() && cont<tam; i++)
		{
			if(messageDescription.charAt(i)=='?')
			{
				// A leading '?' becomes " <b>value</b>" followed by everything after it.
				if(i==0)
					messageDescription = new StringBuffer(" <b>").append(new StringBuffer(parameterList.get(cont)+"</b>").toString().
								concat(messageDescription.substring(i+1,i+1+messageDescription.length()-1))).toString();
				else
				if(i==messageDescription.length()-1)
					messageDescription =  messageDescription.substring(0,i-1).
					concat(new StringBuffer(" <b>").append(parameterList.get(cont)+"</b>").toString());
				else
				messageDescription = messageDescription.substring(0,i-1).
					concat(new StringBuffer(" <b>").append(new StringBuffer(parameterList.get(cont)+"</b>").toString().
								concat(messageDescription.substring(i+1))).toString());
				cont += 1;
			}	
		}	
	}
}
