package com.peldetor.pe.framework.to;

/**
 * Archivo a adjuntar: nombre con que se envia y ruta donde se encuentra
 */
public class FileTO extends TransferObject {
	
	private String name = "";
	private String path = "";
	
	/**
	 * Always overwrites the "" defaults, so null arguments stay null.
	 */
	public FileTO(String name, String path) {
		this.name = name;
		this.path = path;
	}
	
	public String getName() {
		return name;
	}
	
	public String getPath() {
		return path;
	}
}
