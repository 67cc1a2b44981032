package com.peldetor.pe.framework.sql;

import com.peldetor.pe.framework.common.Convert;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public class OracleHelper {

	public static void EjecutarStoreNonQuery(Connection conexion, CallableStatement ejecucion, String strSchema, String strNombreStore, ArrayParametro oArrayParametro)
	throws Exception {
			try{
			   
			    StringBuffer sentencia =
			   		new StringBuffer(new StringBuffer("{call ").append(strSchema).append(strNombreStore).toString()); 
			    if (oArrayParametro.Count() != 0){
			        sentencia.append("(");
			        for (int k = 0; k < oArrayParametro.Count(); k++){
			            if (k == (oArrayParametro.Count() - 1)){
			                sentencia.append("?)}");
			            }
			            else{
			                sentencia.append("?,");
			            }
			        }
			    }
			    else{
			        sentencia.append("}");
			    }
			    
			    //llamar a ejecutar query no valorizado
			    ejecucion = conexion.prepareCall(sentencia.toString());
			    if (oArrayParametro != null){
			        for (int k = 0; k < oArrayParametro.Count(); k++){
			        
			            if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_STRING)
			                ejecucion.setString(k+1, Convert.toString(oArrayParametro.RetornaParametro(k).get_Valor()));
			            
			            if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_INTEGER)
			                ejecucion.setInt(k+1, Convert.toInteger(oArrayParametro.RetornaParametro(k).get_Valor()).intValue());
			
			            if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_FLOAT)
			            	ejecucion.setFloat(k+1, Convert.toFloat(oArrayParametro.RetornaParametro(k).get_Valor()).floatValue());

			            if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_DOUBLE)
			            	ejecucion.setDouble(k+1, Double.parseDouble(Convert.toString(oArrayParametro.RetornaParametro(k).get_Valor())));
			
			         	if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_CHARACTER)
			            	ejecucion.setString(k+1, Convert.toString(oArrayParametro.RetornaParametro(k).get_Valor()));
			
			            if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_BOOLEAN)
			            	ejecucion.setBoolean(k+1, Convert.toBoolean(oArrayParametro.RetornaParametro(k).get_Valor()).booleanValue());   
			        }
			        
			        ejecucion.executeUpdate();
			    }
			    else{
			        // -10: tipo cursor de Oracle
			      	ejecucion.registerOutParameter(1,-10);
			        ejecucion.executeUpdate();
			    }
			}
		    catch(Exception ex)
		    {
			    throw new Exception(ex);
		    }
   }
   
   public static ResultSet EjecutarStoreRetornaResultSet(Connection conexion, CallableStatement ejecucion, String strSchema, String strNombreStore, ArrayParametro oArrayParametro)
   			throws Exception {

    	ResultSet lSqlProcRes = null;
    	
    	try{
			   
		    StringBuffer sentencia = new StringBuffer(new StringBuffer("{call ").append(strSchema).append(strNombreStore).append("(").toString());
		    if (oArrayParametro.Count() != 0){
		        for (int k = 0; k < oArrayParametro.Count(); k++){
		            if (k == (oArrayParametro.Count() - 1))
		                sentencia.append("?,?)}");
		            else
		                sentencia.append("?,");
		        }
		    }
		    else
		        sentencia.append("?)}");
		    
		    //llamar a ejecutar query no valorizado
		    ejecucion = conexion.prepareCall(sentencia.toString());
		    if (oArrayParametro != null && oArrayParametro.Count() > 0)
		    {
		        for (int k = 0; k < oArrayParametro.Count(); k++){
		            
		            if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_STRING)
		                ejecucion.setString(k+1, Convert.toString(oArrayParametro.RetornaParametro(k).get_Valor()));
		            
		            if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_INTEGER)
		                ejecucion.setInt(k+1, Convert.toInteger(oArrayParametro.RetornaParametro(k).get_Valor()).intValue());

		            if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_FLOAT)
		            	ejecucion.setFloat(k+1, Convert.toFloat(oArrayParametro.RetornaParametro(k).get_Valor()).floatValue());

		            if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_DOUBLE)
		            	ejecucion.setDouble(k+1, Double.parseDouble(Convert.toString(oArrayParametro.RetornaParametro(k).get_Valor())));

		         	if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_CHARACTER)
		            	ejecucion.setString(k+1, Convert.toString(oArrayParametro.RetornaParametro(k).get_Valor()));

		            if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_BOOLEAN)
		            	ejecucion.setBoolean(k+1, Convert.toBoolean(oArrayParametro.RetornaParametro(k).get_Valor()).booleanValue());
		        }

		        // -10: tipo cursor de Oracle
		        ejecucion.registerOutParameter(oArrayParametro.Count() + 1,-10);

		        ejecucion.executeQuery();

		        lSqlProcRes = (ResultSet) ejecucion.getObject(oArrayParametro.Count() + 1);
		        
		        return lSqlProcRes;
		    }
		    else
		    {
		        ejecucion.registerOutParameter(1,-10);

		        ejecucion.executeQuery();

		        lSqlProcRes = (ResultSet)ejecucion.getObject(1);
		        
		        return lSqlProcRes;
		    }
		}
	    catch(Exception ex)
	    {
		    throw new Exception(ex);
	    }
   }
   
   public static Object  EjecutarStoreRetornaScalar(Connection conexion, CallableStatement ejecucion, String strSchema, String strNombreStore, ArrayParametro oArrayParametro, int tipoDato)
   						throws Exception {
		
   	Object lSqlProcRes = null;

    try{
    
    	StringBuffer sentencia = new StringBuffer(new StringBuffer("{call ").append(strSchema).append(strNombreStore).append("(").toString());
    	if (oArrayParametro.Count() != 0){
        	for (int k = 0; k < oArrayParametro.Count(); k++){
            	if (k == (oArrayParametro.Count() - 1))
              		sentencia.append("?,?)}");
            	else
               		sentencia.append("?,");
        		}
    	}
      	else
        	sentencia.append("?)}");

		ejecucion = conexion.prepareCall(sentencia.toString());
            	
     	if (oArrayParametro != null && oArrayParametro.Count() > 0){
        	for (int k = 0; k < oArrayParametro.Count(); k++){

            if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_STRING)
                ejecucion.setString(k+1, Convert.toString(oArrayParametro.RetornaParametro(k).get_Valor()));
            
            if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_INTEGER)
                ejecucion.setInt(k+1, Convert.toInteger(oArrayParametro.RetornaParametro(k).get_Valor()).intValue());
            
            if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_FLOAT)
            	ejecucion.setFloat(k+1, Convert.toFloat(oArrayParametro.RetornaParametro(k).get_Valor()).floatValue());

            if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_DOUBLE)
            	ejecucion.setDouble(k+1, Double.parseDouble(Convert.toString(oArrayParametro.RetornaParametro(k).get_Valor())));

         	if (oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_CHARACTER)
            	ejecucion.setString(k+1, Convert.toString(oArrayParametro.RetornaParametro(k).get_Valor()));

            if(oArrayParametro.RetornaParametro(k).getType() == Parametro.TIPO_BOOLEAN)
            	ejecucion.setBoolean(k+1, Convert.toBoolean(oArrayParametro.RetornaParametro(k).get_Valor()).booleanValue());
              } 
    
		if(tipoDato == Parametro.TIPO_STRING)
			ejecucion.registerOutParameter( (oArrayParametro.Count() + 1),Types.VARCHAR);
		else if(tipoDato == Parametro.TIPO_INTEGER)
	 		ejecucion.registerOutParameter( (oArrayParametro.Count() + 1),Types.INTEGER);
		else if(tipoDato == Parametro.TIPO_DOUBLE)
			ejecucion.registerOutParameter( (oArrayParametro.Count() + 1),Types.DOUBLE);
		else if(tipoDato == Parametro.TIPO_FLOAT)
			ejecucion.registerOutParameter( (oArrayParametro.Count() + 1),Types.FLOAT);
		else if(tipoDato == Parametro.TIPO_CHARACTER)
			ejecucion.registerOutParameter( (oArrayParametro.Count() + 1),Types.VARCHAR);
		else if(tipoDato == Parametro.TIPO_BOOLEAN)
			ejecucion.registerOutParameter( (oArrayParametro.Count() + 1),Types.BOOLEAN);
    
       ejecucion.execute();
       		if(tipoDato == Parametro.TIPO_STRING)
       			lSqlProcRes = ejecucion.getString(oArrayParametro.Count()+1);
       		else if(tipoDato == Parametro.TIPO_INTEGER)
       			lSqlProcRes = new Integer(ejecucion.getInt(oArrayParametro.Count()+1));
       		else if(tipoDato == Parametro.TIPO_DOUBLE)
       			lSqlProcRes = new Double(ejecucion.getDouble(oArrayParametro.Count()+1));
       		else if(tipoDato == Parametro.TIPO_FLOAT)
       			lSqlProcRes = new Float(ejecucion.getFloat(oArrayParametro.Count()+1));
       		else if(tipoDato == Parametro.TIPO_CHARACTER)
       			lSqlProcRes = new String(ejecucion.getString(oArrayParametro.Count()+1));
       		else if(tipoDato == Parametro.TIPO_BOOLEAN)
       			lSqlProcRes = new Boolean(ejecucion.getBoolean(oArrayParametro.Count()+1));					
       	       
		return lSqlProcRes;
		}
     
	 	else { 
		
			if(tipoDato == Parametro.TIPO_STRING)
				ejecucion.registerOutParameter( 1,Types.VARCHAR);
			else if(tipoDato == Parametro.TIPO_INTEGER)
				ejecucion.registerOutParameter( 1,Types.INTEGER);
			else if(tipoDato == Parametro.TIPO_DOUBLE)
				ejecucion.registerOutParameter( 1,Types.DOUBLE);
			else if(tipoDato == Parametro.TIPO_FLOAT)
				ejecucion.registerOutParameter( 1,Types.FLOAT);
			else if(tipoDato == Parametro.TIPO_CHARACTER)
				ejecucion.registerOutParameter( 1,Types.VARCHAR);
			else if(tipoDato == Parametro.TIPO_BOOLEAN)
				ejecucion.registerOutParameter( 1,Types.BOOLEAN);
		
			ejecucion.execute();
		
			if(tipoDato == Parametro.TIPO_STRING)
				lSqlProcRes = ejecucion.getString(1);
			else if(tipoDato == Parametro.TIPO_INTEGER)
				lSqlProcRes = new Integer(ejecucion.getInt(1));
			else if(tipoDato == Parametro.TIPO_DOUBLE)
				lSqlProcRes = new Double(ejecucion.getDouble(1));
			else if(tipoDato == Parametro.TIPO_FLOAT)
				lSqlProcRes = new Float(ejecucion.getFloat(1));
			else if(tipoDato == Parametro.TIPO_CHARACTER)
				lSqlProcRes = new String(ejecucion.getString(1));
			else if(tipoDato == Parametro.TIPO_BOOLEAN)
				lSqlProcRes = new Boolean(ejecucion.getBoolean(1));		
			
  
		    return lSqlProcRes;		
			}
        } 
       
        catch(Exception ex) 
        { 
            throw new Exception(ex); 
        } 
    } 
   
   
   public static void main(String[] args) throws ClassNotFoundException, SQLException
   {

   		Class.forName("oracle.jdbc.driver.OracleDriver");
	    
	    String url = "jdbc:oracle:thin:@localhost:1521:xe";

    	Connection conn = DriverManager.getConnection(url,"backoffice","<password>");
	    conn.setAutoCommit(false);

	 
    	Statement stmt = conn.createStatement();
	    
    	ResultSet rset = stmt.executeQuery("select * from DUAL");

	    while (rset.next())
	    	System.out.println (rset.getString(1));

	    stmt.close();	    	
    	System.out.println("Ok.");
   }   
}
