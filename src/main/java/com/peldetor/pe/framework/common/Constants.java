/*
 * Shared constants for the framework: one-letter yes/no flags, one-letter message-type signs, two
 * message source names, numeric result codes, and the font and color settings for showing messages
 * as HTML.
 */
package com.peldetor.pe.framework.common;

/**
 * Constantes a nivel de marco de trabajo
 */
public class Constants {

    //Valores booleanos
    public final static String SI = "S";
    public final static String NO = "N";

    /**
     * One-letter severity markers; each of the four has a matching color constant below.
     */
    public final static String WARNING_SIGN = "W";
    public final static String ERROR_SIGN = "E";
    public final static String INFORMATION_SIGN = "I";
    public final static String TRACE_SIGN = "T";

    public final static String XML = "XML";
    public final static String DATABASE = "DB";

    //Codigos generales. 
    public final static int SUCCESS_CODE = 0;
    /**
     * Error is negative while warning, fatal error and partial are positive, so the sign alone
     * does not separate failures from warnings; compare against the named constant.
     */
    public final static int ERROR_CODE = -1;
    public final static int WARNING_CODE = 1;
    public final static int FATALERROR_CODE = 2;
    public final static int PARCIAL_CODE = 3;

    //Para mostrar HTML
    public final static String FONT_FACE = "Courier New";
    /**
     * Colors are hex RGB strings, and the font size is a string as well.
     */
    public final static String ERROR_COLOR = "#ff0000";
    public final static String WARNING_COLOR = "#ff00ff";
    public final static String INFORMATION_COLOR = "#0000ff";
    public final static String TRACE_COLOR = "#009530";
    public final static String DEFAULT_COLOR = "#000000";
    public final static String FONT_SIZE = "2";

    public Constants() {
        super();
    }

}
