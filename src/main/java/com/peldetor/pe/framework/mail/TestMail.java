/*
 * Wraps a caller's message in a fixed HTML header and footer, then hands it to a Mail object
 * flagged as HTML with the sender, recipients, copy list and subject, for sending over SMTP
 * without authentication. The server host and port come from system properties with built-in
 * defaults, and main sends one sample message.
 */
package com.peldetor.pe.framework.mail;

import com.peldetor.pe.framework.common.StringUtil;

public class TestMail {

	public TestMail() {
		
		
	}
	
	
	public static void EnviarMensajeCC(String De, String Para, String CopiarA, String Asunto, String Mensaje) throws Exception
	{
		
		StringUtil.split(Para , ";");
		StringUtil.split(CopiarA , ";");
			
		Mail oMail = new Mail();
	        oMail.setFrom(De);
	        oMail.setTo(Para);
	        oMail.setCc(CopiarA);
	        oMail.setSubject(Asunto);
	        oMail.setHtml(true);
	        
	        StringBuffer sb = new StringBuffer();  
	        
	        sb.append("<body style='color: #000000'>");
	        sb.append("<span style='font-size: 14pt; font-family: Verdana'>");
	        sb.append("<span style='color: #003399'>Administración de Mercados - Back Office</span><hr /></span>");
	        sb.append(Mensaje);
	        sb.append("<hr /> <span style='font-size: 8pt; font-family: Tahoma'>Empresa - Todos los derechos reservados - 2008</span>");
	        
	        oMail.setText(sb.toString());	        
	             
	        
	        // Either default can be overridden at launch with -Dtestmail.host or -Dtestmail.port,
	        // and the port is passed on as a string.
	        oMail.setHost(System.getProperty("testmail.host", "203.0.113.25"));
	        oMail.setPort(System.getProperty("testmail.port", "25"));
	        oMail.setAuth(false);
	        oMail.setProtocol("smtp");
	        oMail.send();	
    }
	
	   public static void main(String[] args) {
	    	try
	    	{
	    		
	    		TestMail.EnviarMensajeCC("sender@mail.example",
	    				"recipient@mail.example", "",
	    				"TEst","Prueba");
	    		
	    	}
	    	catch(Exception ex)
	    	{
	    		ex.printStackTrace();
	    	}
		}


}
