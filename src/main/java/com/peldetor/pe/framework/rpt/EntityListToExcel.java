package com.peldetor.pe.framework.rpt;

import com.peldetor.pe.framework.common.HelperDate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.lang.exception.NestableException;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.usermodel.contrib.HSSFCellUtil;

/**
 * <p>
 * Esta Clase sirve para herramienta de facilitación para poder generar Reportes
 * en Excel a partir de Listas de Java con objetos(Usando Entity Beans)
 * </p>
 * <p>
 * La idea es consumir el API de ApachePoi de una forma sencilla y hacer que el
 * resto de la aplicación no tenga que importar la librería ApachePoi, si no que
 * solo llame a esta clase para generar los reportes en Excel y ellas se
 * encargue de hacer esta conversión
 * </p>
 * <p>
 * Al crear una instancia de esta clase es requerido pasar como parametro un
 * "arreglo de fomatos, los cuales pueden ser 0 = Texto, 1 = Números Enteros, 2
 * = Números con Decimales, 3 = Fecha, 4 = Monedas, 5 = Porcentajes"
 * </p>
 */
public class EntityListToExcel {
	/**
	 * Bandera Utilizada para indicar si se deberá o no considerar el la fila de
	 * encabezados en el momento de crear el excel.
	 */
	private boolean excludeHeader = false;
	/** Fila y Columna de Inicio para crear el libro en el excel */
	private int startRow, startColumn;

	/**
	 * The workbook to store the excel file.
	 */
	private HSSFWorkbook workbook;// Libro de Excel que se va a generar
	/**
	 * The worksheet that we use for generating the reports.
	 */
	private HSSFSheet sheet;// Hoja donde se escribe el reporte
	/** Fuente en negrita para los encabezados */
	private HSSFFont boldFont;
	/** Formato de datos del libro */
	private HSSFDataFormat format;
	/** Estilos ya creados en el libro, por formato, fuente y color de fondo */
	private HashMap styles = new HashMap();
	/** The bean list for generating the names of the columns accordingly */
	private ArrayList lstEntities;
	/**
	 * The formats names of the cells
	 */
	private int[] formatTypes;

	/**
	 * The method calls mapping
	 */
	String[] getterMethods;

	/** Nombre clase que representará a las entidades */
	String className;

	/** Parametros vacios necesarios */
	Class[] params;
	/**
	 * params is never assigned, so getDeclaredMethod receives null, which reflection treats as no
	 * parameter types; paramsObj likewise passes no arguments.
	 */
	Object[] paramsObj = new Object[] {};

	/** Nombres reales que se usarán como encabezados del Excel */
	String[] excelColumNames;

	/**
	 * Creates the excel report with all data that we need. In order for the
	 * method to be invoked, the parameter should be a list of java beans and
	 * formatteTypes.
	 * 
	 * @param lstEntities
	 *            The java beans list
	 * @param className
	 *            El Nombre de la clase que representará a las Entidades
	 * @param excelColumNames
	 *            Nombres reales de las columnas, preferiblemente poner nombres
	 *            más legibles en caso querer poner encabezados
	 * @param getterMethods
	 *            El nombre de los metodos que serán llamados mediante
	 *            Reflection para obtener los datos.
	 * @param formatTypes
	 *            Array con la constante que representa el formato para cada
	 *            elemento de la lista.<br>
	 *            - El número de getterMethods tiene que coincidir con el numero
	 *            de <code>formatTypes</code><br>
	 *            - Es posible mandar un array con el tipo de formato en <b>null
	 *            </b> por lo que a todas las celdas se les escribirá con un tipo
	 *            como TEXTO
	 * @param sheetName
	 *            The sheet name, the parameter is <b>required</b>.
	 * @param startRow
	 *            The excel row where it should start
	 * @param startColumn
	 *            The Excel column where it should start
	 * @param excludeHeader
	 *            Exclude the header row or not.
	 * @param templateFile
	 *            Excel template to start from, or null for a new workbook
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public EntityListToExcel(ArrayList lstEntities, String className,
			String[] excelColumNames, String[] getterMethods,
			int[] formatTypes, String sheetName, int startRow,
			int startColumn, boolean excludeHeader, File templateFile)
			throws FileNotFoundException, IOException {

		// With a template, the named sheet must exist in it: getSheet returns null for an unknown
		// name, and generate then fails with NullPointerException.
		if (templateFile != null) {
			FileInputStream inputStream = new FileInputStream(templateFile);
			workbook = new HSSFWorkbook(inputStream, true);

			sheet = workbook.getSheet(sheetName);
		} else {
			workbook = new HSSFWorkbook();
			sheet = workbook.createSheet(sheetName);
		}

		this.lstEntities = lstEntities;
		this.getterMethods = getterMethods;
		this.className = className;
		this.excelColumNames = excelColumNames;
		this.startRow = startRow;
		this.startColumn = startColumn;
		this.excludeHeader = excludeHeader;

		// One bold font and one data format object per workbook, shared by every header cell and
		// style.
		boldFont = workbook.createFont();
		boldFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		format = workbook.createDataFormat();
		this.formatTypes = formatTypes;
	}

	/**
	 * Funcion principal para generar el reporte de Excel, requiriendo como
	 * unico parametro un objeto OutputStream para poder generar el Excel
	 * 
	 * @param outputStream
	 * @throws Exception
	 * @see generate(java.io.File file).
	 */
	public void generate(OutputStream outputStream) throws Exception {
		try {
			// Checked only when formatTypes is given. excelColumNames is not checked and must have
			// at least getterMethods.length entries when the header is written.
			if (formatTypes != null
					&& formatTypes.length != getterMethods.length) {
				throw new IllegalStateException(
						"Number of types is not identical to number of getterMethods columns. "
								+ "Number of types: " + formatTypes.length
								+ ". Number of columns: "
								+ getterMethods.length);
			}

			int currentRow = startRow;// fila Fila en donde empezará el excel
			// If the header is excluded, the first entity row is created again at startRow and
			// replaces this one.
			HSSFRow row = sheet.createRow(currentRow);

			int numCols = getterMethods.length;// El numero de columnas
												// representará a la cantidad de
												// datos que se va obtener

			boolean isAutoDecideFormatTypes = formatTypes == null;
			// A fresh int[] is all zeros, i.e. TEXT, and getFormatType(String.class) also gives
			// TEXT. With null formatTypes every column is therefore written as text, with or
			// without a header.
			if (isAutoDecideFormatTypes)
				formatTypes = new int[numCols];

			// escribimos las cabeceras si asi se requiere
			if (!excludeHeader) {
				for (int i = 0; i < numCols; i++) {
					// El titulo depende de los nombres reales de las columnas
					String title = excelColumNames[i];
					// Cells are offset by startColumn: with startColumn 1 and seven getters they
					// go to columns 1 to 7 (B to H).
					writeCell(row, startColumn + i, title, FormatType.TEXT, boldFont);

					if (isAutoDecideFormatTypes) {
						formatTypes[i] = getFormatType(String.class);
					}
				}
				currentRow++;
			}

			Iterator it = lstEntities.iterator();

			while (it.hasNext()) {

				// Each element must be an instance of className; getter "Cod_opcion" calls
				// getCod_opcion. getDeclaredMethod finds only methods declared on that class
				// itself, so an inherited getter gives NoSuchMethodException, and a non-public one
				// fails on invoke.
				Class entityClass = Class.forName(className);

				Object entity = it.next();

				row = sheet.createRow(currentRow++);

				// recorremos el numero de columnas obtenidas
				for (int i = 0; i < numCols; i++) {
					// Como los metodos siguen la convención de Java
					// invocamos el getXXXXX del bean mediante Reflection
					Method thisMethod = entityClass.getDeclaredMethod("get"
							+ getterMethods[i], params);
					Object value = thisMethod.invoke(entity, paramsObj);

					// A null value leaves no cell at that position.
					if (value != null) {
						writeCell(row, startColumn + i, value, formatTypes[i]);
					}
				}

			}
			// Ajustamos el tamaño de la columna al tamaño optimo disponible
			for (int i = 0; i < numCols; i++) {
				// Runs after all rows exist, so widths fit the longest value written, header
				// included.
				sheet.autoSizeColumn(startColumn + i);
			}

			// Escribimos el Libro al OutputStream que finalmente es el Archivo
			// Excel
			workbook.write(outputStream);
		} finally {
			// The stream is closed even when generation fails, so callers must not write to it
			// afterwards; generate(File) relies on this to release the file.
			outputStream.close();
		}
	}

	/**
	 * Wrapper method for generating the excel report into a file.
	 * 
	 * @param file
	 *            The file to be saved.
	 * @throws Exception
	 */
	public void generate(File file) throws Exception {
		generate(new FileOutputStream(file));
	}

	/**
	 * Alias method for writing cell at the excel
	 */
	private void writeCell(HSSFRow row, int col, Object value, int formatType)
			throws NestableException {
		writeCell(row, col, value, formatType, null, null);
	}

	/**
	 * Alias method for writing data cell at the excel
	 */
	private void writeCell(HSSFRow row, int col, Object value, int formatType,
			HSSFFont font) throws NestableException {
		writeCell(row, col, value, formatType, null, font);
	}

	/**
	 * Writes the cell data
	 * 
	 * @param row
	 *            The row.
	 * @param col
	 *            The column.
	 * @param value
	 *            The data value.
	 * @param formatType
	 *            The data type. Use this: FormatType.INTEGER
	 * @param bgColor
	 *            The background color: HSSFColor.YELLOW.index
	 */
	private void writeCell(HSSFRow row, int col, Object value, int formatType,
			Short bgColor, HSSFFont font) throws NestableException {
		HSSFCell cell = HSSFCellUtil.createCell(row, col, null);

		// SI el valor es nulo no escribimos nadando :)
		if (value == null) {
			return;
		}
		// Creamos estilo por defecto para las celdas cuando no se especifique,
		// uno por formato, fuente y color: el libro admite pocos estilos
		String key = formatType + "|" + (font == null ? -1 : font.getIndex()) + "|" + bgColor;
		HSSFCellStyle style = (HSSFCellStyle) styles.get(key);
		if (style == null) {
			style = workbook.createCellStyle();
			styles.put(key, style);
		}
		if (font != null) {
			// El estilo sera con esta fuente
			style.setFont(font);
			cell.setCellStyle(style);
		}

		switch (formatType) {
		case FormatType.TEXT:
			cell.setCellValue(value.toString());
			break;
		case FormatType.INTEGER:
			// An empty string counts as 0. Anything that is not a whole number in int range, such
			// as "12.5" or a Long above 2147483647, throws NumberFormatException and aborts
			// generate.
			cell.setCellValue(Integer.parseInt("".equals(value.toString()) ? "0"
					: value.toString()));
			style.setDataFormat(HSSFDataFormat.getBuiltinFormat("#,##0"));
			break;
		case FormatType.FLOAT:
			// Redondeamos a 2 decimales
			cell.setCellValue(Double.parseDouble("".equals(value.toString()) ? "0"
					: value.toString()));
			// The cell keeps the full parsed value and only the display is limited to two
			// decimals: 1234.567 shows as 1,234.57.
			style.setDataFormat(HSSFDataFormat.getBuiltinFormat("#,##0.00"));
			break;
		case FormatType.DATE:
			// The value must be a java.util.Date or a subclass. The cell receives the dd/MM/yyyy
			// string as text, so the date format set below does not change what is shown.
			cell.setCellValue(("".equals(value.toString()) ? "" : HelperDate
					.formateaFechaHora((Date) value, "dd/MM/yyyy")));
			style.setDataFormat(format.getFormat("dd/MM/yyyy"));
			break;
		case FormatType.MONEY:
			cell.setCellValue(Double.parseDouble("".equals(value.toString()) ? "0"
					: value.toString()));
			style.setDataFormat(format
					.getFormat("($#,##0.00);($#,##0.00)"));
			break;
		case FormatType.PERCENTAGE:
			cell.setCellValue(Double.parseDouble("".equals(value.toString()) ? "0"
					: value.toString()));
			// The 0.00% format multiplies for display only: 0.25 is stored as 0.25 and shown as
			// 25.00%.
			style.setDataFormat(HSSFDataFormat.getBuiltinFormat("0.00%"));
			break;
		default: /* Formato desconocido: no se escribe valor */
			break;
		}

		if (bgColor != null) {
			// Color de fondo de la celda
			style.setFillBackgroundColor(bgColor.shortValue());
			style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		}

		cell.setCellStyle(style);
	}

	/* Formats */
	public static final class FormatType {
		/**
		 * Constante que representa el formato TEXTO de las Celdas en Excel.
		 */
		public static final int TEXT = 0;
		/**
		 * Constante que representa el formato de NUMEROS ENTEROS de las Celdas
		 * en Excel.
		 */
		public static final int INTEGER = 1;
		/**
		 * Constante que representa el formato de NUMEROS REALES(Con 2 decimales)
		 * de las Celdas en Excel.
		 */
		public static final int FLOAT = 2;
		/**
		 * Constante que representa el formato FECHA de las Celdas en Excel.
		 */
		public static final int DATE = 3;
		/**
		 * Constante que representa el formato MONEDA de las Celdas en Excel.
		 */
		public static final int MONEY = 4;
		/**
		 * Constante que representa el formato de PORCENTAJES de las Celdas en
		 * Excel.
		 */
		public static final int PERCENTAGE = 5;
	}

	/**
	 * Automatically detects the <code>formatType</code>. {@link FormatType}
	 * either Integer, Float or Date.
	 * 
	 * @param type
	 *            The class type of the value.
	 * @return The format type either {@link FormatType#INTEGER} or {@link
	 *         FormatType#FLOAT} or {@link FormatType#DATE} or {@link
	 *         FormatType#TEXT}.
	 */
	private int getFormatType(Class type) {
		// Only exact class matches count. Primitive classes such as int.class, java.util.Date, and
		// subclasses of the listed types all fall through to TEXT.
		if (type == Integer.class) {
			return FormatType.INTEGER;
		}
		if (type == Long.class) {
			return FormatType.INTEGER;
		}
		if (type == Float.class) {
			return FormatType.FLOAT;
		}
		if (type == Double.class) {
			return FormatType.FLOAT;
		}
		if (type == java.sql.Timestamp.class) {
			return FormatType.DATE;
		}
		if (type == java.sql.Date.class) {
			return FormatType.DATE;
		}

		return FormatType.TEXT;
	}

	/**
	 * Consumo para probar la generaci&oacute;n de reportes
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		Class.forName("oracle.jdbc.driver.OracleDriver");

		String url = "jdbc:oracle:thin:@203.0.113.12:1521:xe";
		Connection conn = DriverManager.getConnection(url, "DB_USER", "DB_PASSWORD");

		PreparedStatement stmt = conn
				.prepareStatement(" select t.cod_opcion,t.des_opcion,t.url_opcion,1234.56 as ValorDecimal,SYSDATE as FechaHoy,44 as ValorEntero,788952.25 as ValorMoneda  "
						+ "from tiipg_opciones_menu t");
		ResultSet resultSet = stmt.executeQuery();

		ArrayList lista = new ArrayList();
		while (resultSet.next()) {
			TestEntity entity = new TestEntity();
			entity.setCod_opcion(resultSet.getString("cod_opcion"));
			entity.setDes_opcion(resultSet.getString("des_opcion"));
			entity.setUrl_opcion(resultSet.getString("url_opcion"));
			// Probando desde sql con getDouble
			entity.setValorDecimal(resultSet.getDouble("ValorDecimal"));
			// Probando desde sql con java.sql.Date
			entity.setFechaHoy(resultSet.getDate("FechaHoy"));
			entity.setValorEntero(resultSet.getInt("ValorEntero"));
			entity.setValorMoneda(resultSet.getDouble("ValorMoneda"));
			lista.add(entity);
		}

		String[] columnNames = { "Codigo Opc.", "Descripcion", "Url Opcion",
				"Valor Decimales", "Fecha Carga", "Valor Enteros",
				"Valor Monedas" };
		String[] propertyNames = { "Cod_opcion", "Des_opcion", "Url_opcion",
				"ValorDecimal", "FechaHoy", "ValorEntero", "ValorMoneda" };

		/*
		 * Tipos de formatos de las Celdas del Excel
		 * TEXT,INTEGER,FLOAT,DATE,MONEY,PERCENTAGE
		 */
		int[] formatTypes = { 0, 0, 0, 0, 0, 0, 0 };
		// Indexes follow propertyNames. FechaHoy stays TEXT, so its value is written through
		// toString.
		formatTypes[3] = EntityListToExcel.FormatType.FLOAT;
		formatTypes[5] = EntityListToExcel.FormatType.INTEGER;
		formatTypes[6] = EntityListToExcel.FormatType.MONEY;

		// Los param template y fila/columna Inicio sin no se usa le pasas null y
		// 0, 0
		EntityListToExcel entityListToExcel = new EntityListToExcel(lista,
				"com.peldetor.pe.framework.rpt.TestEntity", columnNames,
				propertyNames, formatTypes, "Hoja1", 10, 1, true, new File(
						"C:\\templateFile.xls"));

		entityListToExcel.generate(new File("c:\\OpcionesMenuLista.xls"));
	}
}
