package com.peldetor.pe.framework.sql;

public class Parametro {
    
	private String     _NombreParametro;
    private Object _Valor;
    public static final int TIPO_STRING = 1;
	public static final int TIPO_INTEGER = 2;
	public static final int TIPO_DOUBLE = 3;
	public static final int TIPO_FLOAT = 4;
	public static final int TIPO_CHARACTER = 5;
	public static final int TIPO_BOOLEAN = 6;
	public static final int TIPO_OBJECT = 7;

    public Parametro(String strNombre, Object strValor)
    {
         _NombreParametro = strNombre;
        _Valor = strValor;
    }

    public int getType(){
		
		if( this._Valor instanceof String)
			return Parametro.TIPO_STRING;
		else if( this._Valor instanceof Integer)
			return Parametro.TIPO_INTEGER;
		else if( this._Valor instanceof Double)
			return Parametro.TIPO_DOUBLE;
		else if( this._Valor instanceof Float)
			return Parametro.TIPO_FLOAT;
		else if( this._Valor instanceof Character)
			return Parametro.TIPO_CHARACTER;
		else if( this._Valor instanceof Boolean)
			return Parametro.TIPO_BOOLEAN;	
		
		return Parametro.TIPO_OBJECT;
	}

    public String get_NombreParametro() {
        return _NombreParametro;
    }

    public void set_NombreParametro(String _NombreParametro) {
        this._NombreParametro = _NombreParametro;
    }

    public Object get_Valor() {
        return _Valor;
    }

    public void set_Valor(Object _Valor) {
        this._Valor = _Valor;
    }
}
