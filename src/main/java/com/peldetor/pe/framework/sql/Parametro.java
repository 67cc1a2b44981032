/*
 * Holds one stored-procedure argument as a name, a value and an integer type code. OracleHelper
 * uses the code to choose the JDBC setter or the out-parameter type. The two-argument constructor
 * infers the code from the value's class, while the three-argument one takes it as given.
 */
package com.peldetor.pe.framework.sql;

/**
 * Objeto que encapsula los parametros que seran usados en la ejecucion del
 * (Store) Procedimiento Almacenado
 */
public class Parametro {
	private String _NombreParametro;
	private Object _Valor;
	private int _Type;
	public static final int TIPO_STRING		 = 1;
	public static final int TIPO_INTEGER	 = 2;
	public static final int TIPO_DOUBLE		 = 3;
	public static final int TIPO_FLOAT	     = 4;
	public static final int TIPO_CHARACTER	 = 5;
	public static final int TIPO_BOOLEAN	 = 6;
	public static final int TIPO_OBJECT  	 = 7;
	public static final int TIPO_BIGDECIMAL  = 8;
	 
	public Parametro(String strNombre, Object strValor) {
		_NombreParametro = strNombre;
		_Valor = strValor;
		// instanceof is false for null and for classes not listed, such as BigDecimal, so those
		// values get TIPO_OBJECT. Use the three-argument constructor to obtain TIPO_BIGDECIMAL.
		if (_Valor instanceof String) {
			_Type = Parametro.TIPO_STRING;
		} else if (_Valor instanceof Integer) {
			_Type = Parametro.TIPO_INTEGER;
		} else if (_Valor instanceof Double) {
			_Type = Parametro.TIPO_DOUBLE;
		} else if (_Valor instanceof Float) {
			_Type = Parametro.TIPO_FLOAT;
		} else if (_Valor instanceof Character) {
			_Type = Parametro.TIPO_CHARACTER;
		} else if (_Valor instanceof Boolean) {
			_Type = Parametro.TIPO_BOOLEAN;
		} else {
			_Type = Parametro.TIPO_OBJECT;
		}
	}
	
	public Parametro(String strNombre, Object strValor, int Type) {
		_NombreParametro = strNombre;
		_Valor = strValor;
		_Type =Type;
	}

	public int getType() {
		return _Type;
	}

	public String get_NombreParametro() {
		return _NombreParametro;
	}

	public void set_NombreParametro(String nombreParametro) {
		_NombreParametro = nombreParametro;
	}

	public Object get_Valor() {
		return _Valor;
	}

	/**
	 * Replacing the value does not recompute the type code; call set_Type as well if the value's
	 * class changes.
	 */
	public void set_Valor(Object valor) {
		_Valor = valor;
	}

	public void set_Type(int type) {
		_Type = type;
	}	
}
