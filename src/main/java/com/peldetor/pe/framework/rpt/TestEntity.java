/*
 * Holds one menu option row with text, decimal, date, integer and money values as sample data for
 * EntityListToExcel, which reads each value by calling "get" plus a property name through
 * reflection.
 */
package com.peldetor.pe.framework.rpt;

import java.util.Date;

public class TestEntity {
	
	public TestEntity() {
		
	}
	
	String cod_opcion;
	String des_opcion;
	String url_opcion;
	/**
	 * Reflection returns these primitive values boxed, so they are never null and always get a
	 * cell.
	 */
	double valorDecimal;
	Date fechaHoy;
	int valorEntero;
	/**
	 * The capital letter does not affect export, because reflection looks up getValorMoneda and
	 * not the field.
	 */
	double ValorMoneda;
	
	public String getCod_opcion() {
		return cod_opcion;
	}
	public void setCod_opcion(String cod_opcion) {
		this.cod_opcion = cod_opcion;
	}
	public String getDes_opcion() {
		return des_opcion;
	}
	public void setDes_opcion(String des_opcion) {
		this.des_opcion = des_opcion;
	}
	
	public Date getFechaHoy() {
		return fechaHoy;
	}
	public void setFechaHoy(Date fechaHoy) {
		this.fechaHoy = fechaHoy;
	}
	
	public String getUrl_opcion() {
		return url_opcion;
	}
	public void setUrl_opcion(String url_opcion) {
		this.url_opcion = url_opcion;
	}
	
	public double getValorDecimal() {
		return valorDecimal;
	}
	public void setValorDecimal(double valorDecimal) {
		this.valorDecimal = valorDecimal;
	}
	
	public int getValorEntero() {
		return valorEntero;
	}
	public void setValorEntero(int valorEntero) {
		this.valorEntero = valorEntero;
	}
	public double getValorMoneda() {
		return ValorMoneda;
	}
	public void setValorMoneda(double valorMoneda) {
		ValorMoneda = valorMoneda;
	}
	
	
}
