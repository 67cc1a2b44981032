/*
 * Static JDBC helpers that run plain SQL text or Oracle stored procedures on a connection the
 * caller supplies. Plain SQL runs on a fresh Statement. It reports its outcome through the
 * FBoolean and FString holders and does not throw on SQLException. The procedure methods build a
 * JDBC call escape string from the schema prefix, the procedure name and the parameter count. They
 * bind each Parametro by its type code and wrap any failure in a new Exception. The ResultSet and
 * scalar variants add one placeholder after the inputs for the out value, and every method creates
 * its own statement.
 */
package com.peldetor.pe.framework.sql;

import com.peldetor.pe.framework.collections.DataRow;
import com.peldetor.pe.framework.collections.DataTable;
import com.peldetor.pe.framework.common.Convert;
import com.peldetor.pe.framework.to.FBoolean;
import com.peldetor.pe.framework.to.FString;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Clase que realiza la ejecucion de sentencias sql y de procedimientos
 * almacenados sobre una conexion recibida.
 */

public class OracleHelper {
	/**
	 * All members are static; an instance carries no state.
	 */
	public OracleHelper() {
	}

	/**
	 * Metodo que Ejecuta la query de un Array sql
	 * 
	 * @param conn
	 * @param stmt
	 * @param lstSqlArray
	 * @param lstExito
	 * @param lstMsjError
	 * @throws Exception
	 */

	public static void EjecutarListSqlSentence(Connection conn, Statement stmt,
			List lstSqlArray, ArrayList lstExito, ArrayList lstMsjError)
			throws Exception {
		// Runs each string in order and appends one flag and one message per sentence, so index i
		// of lstExito and lstMsjError describes element i of lstSqlArray. A failing sentence does
		// not stop the loop, because EjecutarSqlSentence turns SQLException into a false flag.
		// Elements must be Strings or the cast throws.
		Iterator ita = lstSqlArray.iterator();
		while (ita.hasNext()) {
			String strSql = (String) ita.next();
			// Fresh holders per sentence, so each list entry is a distinct object.
			FBoolean booExito = new FBoolean(false);
			FString msjError = new FString("");
			EjecutarSqlSentence(conn, stmt, strSql, booExito, msjError);
			lstExito.add(booExito);
			lstMsjError.add(msjError);
		}
	}

	/**
	 * Metodo que Ejecuta una query
	 * 
	 * @param conn
	 * @param stmt
	 * @param strSql
	 * @param booExito
	 * @param msjError
	 * @throws Exception
	 */
	public static void EjecutarSqlSentence(Connection conn, Statement stmt,
			String strSql, FBoolean booExito, FString msjError)
			throws Exception {
		try {
			// The stmt argument is overwritten by a new statement. Java passes the reference by
			// value, so the caller's variable is untouched, and this statement is closed in
			// finally.
			stmt = conn.createStatement();
			stmt.execute(strSql);
			booExito.setValue(true);
			msjError.setValue("Procesado Correctamente");
		} catch (SQLException sqlexception) {
			// Only SQLException becomes a false flag and message; any other exception propagates
			// after finally closes the statement.
			booExito.setValue(false);
			msjError.setValue(new StringBuffer("Error al Procesar:").append(
					sqlexception.getMessage()).toString());
		} finally {
			if (stmt != null)
				stmt.close();
		}
	}

	/**
	 * Copies a query result into a DataTable, reading every value as a string. Metadata column
	 * names become both the table's columns and the keys of each DataRow. For example, a query
	 * returning two columns and three rows gives two columns and three rows. On SQLException the
	 * flag is false, and the table is returned as filled so far: possibly empty, or only columns
	 * and some rows.
	 */
	public static DataTable EjecutarsSqlRetornaDataTable(Connection oConnection,
			Statement stmt, String strSql, FBoolean booExito, FString msjError)
			throws Exception {
		DataTable dt = new DataTable();
		try {
			stmt = oConnection.createStatement();
			ResultSet rs = stmt.executeQuery(strSql);
			// las columnas JDBC se numeran desde 1
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				dt.getColumns().add(rs.getMetaData().getColumnName(i));
			}
			DataRow dr;
			while (rs.next()) {
				dr = dt.NewRow();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					// Values are fetched by column name rather than by index, and getString yields
					// null for SQL NULL.
					dr.set(rs.getMetaData().getColumnName(i), rs
							.getString(rs.getMetaData().getColumnName(i)));
				}
				dt.getRows().add(dr);
			}
			booExito.setValue(true);
			msjError.setValue("Procesado Correctamente");
			return dt;
		} catch (SQLException sqlexception) {
			booExito.setValue(false);
			msjError.setValue(new StringBuffer("Error al Procesar:").append(
					sqlexception.getMessage()).toString());
		} finally {
			if (stmt != null)
				stmt.close();
		}
		// Reached only after a caught SQLException, since the success path returns inside try.
		return dt;
	}

	/**
	 * Metodo que Ejecuta un (Store) Procedimiento Almacenado
	 * 
	 * @param conn
	 * @param stmt
	 * @param strSchema
	 * @param strNombreStore
	 * @param oArrayParametro
	 * @throws Exception
	 */
	public static void EjecutarStoreNonQuery(Connection conn,
			CallableStatement stmt, String strSchema, String strNombreStore,
			ArrayParametro oArrayParametro)
			throws Exception {
		try {

			// The schema is appended with no separator, so it must carry its own trailing dot, as
			// in main. Example: schema PKG. and name proc with three parameters give {call
			// PKG.proc(?,?,?)}; with none they give {call PKG.proc}.
			StringBuffer strSql = new StringBuffer("{call ")
					.append(strSchema).append(strNombreStore);
			if (oArrayParametro.Count() != 0) {
				strSql.append("(");
				for (int k = 0; k < oArrayParametro.Count(); k++) {
					// The last placeholder also closes the parentheses and the escape brace.
					if (k == oArrayParametro.Count() - 1) {
						strSql.append("?)}");
					} else {
						strSql.append("?,");
					}
				}
			} else {
				strSql.append("}");
			}
			stmt = conn.prepareCall(strSql.toString());
			if (oArrayParametro != null) {
				// JDBC positions start at 1, so parameter k binds to position k+1. The stored type
				// code, not the value's runtime class, picks the setter. STRING and CHARACTER both
				// use setString, and DOUBLE goes through String.valueOf and parseDouble.
				for (int k = 0; k < oArrayParametro.Count(); k++) {
					if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_STRING) {
						stmt.setString(k + 1, Convert
								.toString((oArrayParametro.RetornaParametro(k))
										.get_Valor()));
					} else if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_INTEGER) {
						stmt.setInt(k + 1, Convert.toInteger(
								(oArrayParametro.RetornaParametro(k))
										.get_Valor()).intValue());
					} else if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_FLOAT) {
						stmt.setFloat(k + 1, Convert.toFloat(
								(oArrayParametro.RetornaParametro(k))
										.get_Valor()).floatValue());
					} else if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_DOUBLE) {
						stmt.setDouble(k + 1, Double.parseDouble(String
								.valueOf((oArrayParametro.RetornaParametro(k))
										.get_Valor())));
					} else if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_CHARACTER) {
						stmt.setString(k + 1, Convert
								.toString((oArrayParametro.RetornaParametro(k))
										.get_Valor()));
					} else if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_BOOLEAN) {
						stmt.setBoolean(k + 1, Convert.toBoolean(
								(oArrayParametro.RetornaParametro(k))
										.get_Valor()).booleanValue());
					} else if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_BIGDECIMAL) {
						stmt.setBigDecimal(k + 1, Convert
								.toBigDecimal((oArrayParametro
										.RetornaParametro(k)).get_Valor()));

					}
				}
				// The update count is discarded; no out parameter is read.
				stmt.executeUpdate();
			} else {
				stmt.registerOutParameter(1, -10);
				stmt.executeUpdate();
			}
		} catch (Exception ex) {
			// Wrapping keeps the original exception as the cause.
			throw new Exception(ex);
		} finally {
			if (stmt != null)
				stmt.close();
		}
	}

	/**
	 * Metodo que Ejecuta un (Store) Procedimiento Almacenado Retorna un ResultSet
	 * 
	 * @param conn
	 * @param stmt
	 * @param strSchema
	 * @param strNombreStore
	 * @param oArrayParametro
	 * @return
	 * @throws Exception
	 */
	public static ResultSet EjecutarStoreRetornaResultSet(Connection conn,
			CallableStatement stmt, String strSchema, String strNombreStore,
			ArrayParametro oArrayParametro) throws Exception {
		// The result is the cursor out parameter. This method does not close the
		// CallableStatement, so the statement is still open when the cursor is returned.
		ResultSet rs = null;
		try {
			StringBuffer strSql = new StringBuffer("{call ")
					.append(strSchema).append(strNombreStore).append("(");
			// Emits one placeholder more than there are inputs, for the cursor. Two inputs give
			// (?,?,?) with the cursor at position 3, which is Count()+1. No inputs or a null list
			// give (?) with the cursor at position 1.
			if (oArrayParametro != null && oArrayParametro.Count() != 0) {
				for (int k = 0; k < oArrayParametro.Count(); k++) {
					if (k == oArrayParametro.Count() - 1) {
						strSql.append("?,?)}");
					} else {
						strSql.append("?,");
					}
				}
			} else {
				strSql.append("?)}");
			}
			stmt = conn.prepareCall(strSql.toString());
			if (oArrayParametro != null && oArrayParametro.Count() > 0) {
				for (int k = 0; k < oArrayParametro.Count(); k++) {
					if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_STRING) {
						stmt.setString(k + 1, Convert
								.toString((oArrayParametro.RetornaParametro(k))
										.get_Valor()));
					} else if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_INTEGER) {
						stmt.setInt(k + 1, Convert.toInteger(
								(oArrayParametro.RetornaParametro(k))
										.get_Valor()).intValue());
					} else if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_FLOAT) {
						stmt.setFloat(k + 1, Convert.toFloat(
								(oArrayParametro.RetornaParametro(k))
										.get_Valor()).floatValue());
					} else if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_DOUBLE) {
						stmt.setDouble(k + 1, Double.parseDouble(String
								.valueOf((oArrayParametro.RetornaParametro(k))
										.get_Valor())));
					} else if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_CHARACTER) {
						stmt.setString(k + 1, Convert
								.toString((oArrayParametro.RetornaParametro(k))
										.get_Valor()));
					} else if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_BOOLEAN) {
						stmt.setBoolean(k + 1, Convert.toBoolean(
								(oArrayParametro.RetornaParametro(k))
										.get_Valor()).booleanValue());
					} else if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_BIGDECIMAL) {
						stmt.setBigDecimal(k + 1, Convert
								.toBigDecimal(oArrayParametro
										.RetornaParametro(k).get_Valor()));

					}
				}
				// -10: tipo cursor de Oracle
				stmt
						.registerOutParameter(oArrayParametro.Count() + 1,
								-10);
				stmt.executeQuery();
				// getObject on a cursor out parameter yields the rows as a ResultSet, hence the
				// cast.
				rs = (ResultSet) stmt.getObject(oArrayParametro.Count() + 1);
			} else {
				stmt.registerOutParameter(1, -10);
				stmt.executeQuery();
				rs = (ResultSet) stmt.getObject(1);
			}
			return rs;
		} catch (Exception ex) {
			throw new Exception(ex);
		}
	}

	/**
	 * Metodo que Ejecuta un (Store) Procedimiento Almacenado
	 * 
	 * @param conn
	 * @param stmt
	 * @param strSchema
	 * @param strNombreStore
	 * @param oArrayParametro
	 * @param tipoDato
	 * @return
	 * @throws Exception
	 */
	public static Object EjecutarStoreRetornaScalar(Connection conn,
			CallableStatement stmt, String strSchema, String strNombreStore,
			ArrayParametro oArrayParametro, int tipoDato) throws Exception {
		// Uses the same placeholder layout as the ResultSet variant: the out value sits at
		// Count()+1, or at 1 when there are no inputs. tipoDato picks both the registered SQL type
		// and the getter. STRING and CHARACTER read VARCHAR strings, while INTEGER, DOUBLE, FLOAT
		// and BOOLEAN come back boxed. Any other tipoDato leaves obj null.
		Object obj = null;
		try {
			StringBuffer strSql = new StringBuffer("{call ")
					.append(strSchema).append(strNombreStore).append("(");
			if (oArrayParametro != null && oArrayParametro.Count() != 0) {
				for (int k = 0; k < oArrayParametro.Count(); k++) {
					if (k == oArrayParametro.Count() - 1) {
						strSql.append("?,?)}");
					} else {
						strSql.append("?,");
					}
				}
			} else {
				strSql.append("?)}");
			}
			stmt = conn.prepareCall(strSql.toString());
			if (oArrayParametro != null && oArrayParametro.Count() > 0) {
				for (int k = 0; k < oArrayParametro.Count(); k++) {
					if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_STRING) {
						stmt.setString(k + 1, Convert
								.toString((oArrayParametro.RetornaParametro(k))
										.get_Valor()));
					} else if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_INTEGER) {
						stmt.setInt(k + 1, Convert.toInteger(
								(oArrayParametro.RetornaParametro(k))
										.get_Valor()).intValue());
					} else if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_FLOAT) {
						stmt.setFloat(k + 1, Convert.toFloat(
								(oArrayParametro.RetornaParametro(k))
										.get_Valor()).floatValue());
					} else if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_DOUBLE) {
						stmt.setDouble(k + 1, Double.parseDouble(String
								.valueOf((oArrayParametro.RetornaParametro(k))
										.get_Valor())));
					} else if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_CHARACTER) {
						stmt.setString(k + 1, Convert
								.toString((oArrayParametro.RetornaParametro(k))
										.get_Valor()));
					} else if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_BOOLEAN) {
						stmt.setBoolean(k + 1, Convert.toBoolean(
								(oArrayParametro.RetornaParametro(k))
										.get_Valor()).booleanValue());
					} else if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_BIGDECIMAL) {
						stmt.setBigDecimal(k + 1, Convert
								.toBigDecimal(oArrayParametro
										.RetornaParametro(k).get_Valor()));

					}
				}
				// The out parameter is registered before execute, at the index of the extra
				// trailing placeholder.
				if (tipoDato == Parametro.TIPO_STRING) {
					stmt.registerOutParameter(
							oArrayParametro.Count() + 1,
							java.sql.Types.VARCHAR);
				} else

				if (tipoDato == Parametro.TIPO_INTEGER) {
					stmt.registerOutParameter(oArrayParametro.Count() + 1,
							java.sql.Types.INTEGER);
				} else

				if (tipoDato == Parametro.TIPO_DOUBLE) {
					stmt.registerOutParameter(oArrayParametro.Count() + 1,
							java.sql.Types.DOUBLE);
				} else

				if (tipoDato == Parametro.TIPO_FLOAT) {
					stmt.registerOutParameter(oArrayParametro.Count() + 1,
							java.sql.Types.FLOAT);
				} else

				if (tipoDato == Parametro.TIPO_CHARACTER) {
					stmt.registerOutParameter(
							oArrayParametro.Count() + 1,
							java.sql.Types.VARCHAR);
				} else

				if (tipoDato == Parametro.TIPO_BOOLEAN) {
					stmt.registerOutParameter(
							oArrayParametro.Count() + 1,
							java.sql.Types.BOOLEAN);
				}
				stmt.execute();
				if (tipoDato == Parametro.TIPO_STRING) {
					obj = stmt.getString(oArrayParametro.Count() + 1);
				} else

				if (tipoDato == Parametro.TIPO_INTEGER) {
					// The primitive getters return 0 or false for SQL NULL, so a NULL out value
					// comes back as a boxed zero or false.
					obj = Integer.valueOf(stmt
							.getInt(oArrayParametro.Count() + 1));
				} else

				if (tipoDato == Parametro.TIPO_DOUBLE) {
					obj = Double.valueOf(stmt
							.getDouble(oArrayParametro.Count() + 1));
				} else

				if (tipoDato == Parametro.TIPO_FLOAT) {
					obj = Float.valueOf(stmt.getFloat(oArrayParametro.Count() + 1));
				} else

				if (tipoDato == Parametro.TIPO_CHARACTER) {
					obj = stmt.getString(oArrayParametro.Count() + 1);
				} else

				if (tipoDato == Parametro.TIPO_BOOLEAN) {
					obj = Boolean.valueOf(stmt.getBoolean(oArrayParametro.Count() + 1));
				}
			} else {
				// With no inputs, the only placeholder is the out value at position 1.
				if (tipoDato == Parametro.TIPO_STRING) {
					stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
				} else

				if (tipoDato == Parametro.TIPO_INTEGER) {
					stmt.registerOutParameter(1, java.sql.Types.INTEGER);
				} else

				if (tipoDato == Parametro.TIPO_DOUBLE) {
					stmt.registerOutParameter(1, java.sql.Types.DOUBLE);
				} else

				if (tipoDato == Parametro.TIPO_FLOAT) {
					stmt.registerOutParameter(1, java.sql.Types.FLOAT);
				} else

				if (tipoDato == Parametro.TIPO_CHARACTER) {
					stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
				} else

				if (tipoDato == Parametro.TIPO_BOOLEAN) {
					stmt.registerOutParameter(1, java.sql.Types.BOOLEAN);
				}
				stmt.execute();
				if (tipoDato == Parametro.TIPO_STRING) {
					obj = stmt.getString(1);
				} else

				if (tipoDato == Parametro.TIPO_INTEGER) {
					obj = Integer.valueOf(stmt.getInt(1));
				} else

				if (tipoDato == Parametro.TIPO_DOUBLE) {
					obj = Double.valueOf(stmt.getDouble(1));
				} else

				if (tipoDato == Parametro.TIPO_FLOAT) {
					obj = Float.valueOf(stmt.getFloat(1));
				} else

				if (tipoDato == Parametro.TIPO_CHARACTER) {
					obj = stmt.getString(1);
				} else

				if (tipoDato == Parametro.TIPO_BOOLEAN) {
					obj = Boolean.valueOf(stmt.getBoolean(1));
				}
			}
			return obj;
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			if (stmt != null)
				stmt.close();
		}
	}

    /**
     * Sample run: loads the Oracle thin driver, opens a connection, adds seven inputs and calls
     * EjecutarStoreNonQuery. That call builds {call PIIEF_MANTENIMIENTO.actualiza_SRP(...)} with
     * one placeholder per input.
     */
    public static void main(String args[])
    {
        try
        {
            Class.forName("oracle.jdbc.driver.OracleDriver");
            // Thin driver URL in host:port:SID form.
            String strcon="jdbc:oracle:thin:@203.0.113.10:1521:orcl";
            CallableStatement stmt=null;
            Connection con = DriverManager.getConnection(strcon,"<usuario>","<password>");
            try {
				ArrayParametro oArrayParametro = new ArrayParametro();
				oArrayParametro.AddParametro("COD_SECTOR", "0000001");
	            oArrayParametro.AddParametro("COD_RATING", "0000012");
	            oArrayParametro.AddParametro("COD_PRODUCTO", "0000001") ;
	            // A null value has no class to infer a type from, so TIPO_BIGDECIMAL is given
	            // explicitly to select setBigDecimal.
	            oArrayParametro.AddParametro("VALOR", null,Parametro.TIPO_BIGDECIMAL);
				oArrayParametro.AddParametro("V_REGISTRO", "P000001");
	            oArrayParametro.AddParametro("V_NOMBRE", "dssdf") ;
	            oArrayParametro.AddParametro("V_DATE", "20101212101529") ;
				// The schema ends with a dot because it is concatenated directly before the
				// procedure name.
				EjecutarStoreNonQuery(con,stmt,"PIIEF_MANTENIMIENTO.", "actualiza_SRP", oArrayParametro);	
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
           
            classnotfoundexception.printStackTrace();
        }
        catch(SQLException sqlexception)
        {
         
            sqlexception.printStackTrace();
        }catch(Exception ex){
        	ex.printStackTrace();
	   }
    }
}
