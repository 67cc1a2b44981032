/*
 * Serves message definitions looked up by ID from an in-memory table, filled once from either an
 * XML file or a database table, depending on the configured message source. The single instance
 * comes from getInstance, whose first call runs the constructor that does the initial load. Both
 * loaders build MessageTO records whose fields come from element or column names read from
 * InitParameter, and key them by message ID. getMessage hands back copies of cached records
 * wrapped in a BResult, and reloadMessagesFromXML can rebuild the table later.
 */
package com.peldetor.pe.framework.sql;

import com.peldetor.pe.framework.collections.BResult;
import com.peldetor.pe.framework.common.Constants;
import com.peldetor.pe.framework.common.DataAccessObject;
import com.peldetor.pe.framework.common.InitParameter;
import com.peldetor.pe.framework.common.Log;
import com.peldetor.pe.framework.to.MessageTO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class MessageDAO extends DataAccessObject {
	/**
	 * Static table from message ID to MessageTO, shared by every caller; it stays null if the
	 * configured source is neither "XML" nor "DB", or if the XML load fails on the first call.
	 */
	private static Hashtable messages = null;
	private static MessageDAO messageDAO = null;

	/**
	 * Loads only when no table exists yet. A load failure is logged rather than thrown, so the
	 * instance is still created and lookups then go through getMessage's error path.
	 */
	private MessageDAO() {
		super(null);
		try {
			if (messages == null) {
				if (InitParameter.getInstance().getMessageSource().equalsIgnoreCase("XML")) {
					loadMessagesFromXML();
				} else if (InitParameter.getInstance().getMessageSource().equalsIgnoreCase("DB")) {
					loadMessagesFromDB();
				}
			}
		} catch (Exception e) {
			Log.error(MessageDAO.class, "MensajeDAO()",
				"Error en constructor", e);
		}
	}

	/**
	 * Synchronized so concurrent first calls cannot build two instances and load the messages
	 * twice.
	 */
	public static synchronized MessageDAO getInstance() {
		if (messageDAO == null)
			messageDAO = new MessageDAO();
		return messageDAO;
	}

	/**
	 * Does nothing unless the configured source is "XML". On a parse error the exception reaches
	 * the caller, and the existing table is kept.
	 */
	public static void reloadMessagesFromXML() throws Exception {
		MessageDAO.getInstance().loadMessagesFromXML();
	}

	private void loadMessagesFromXML() throws Exception {
		Log.information(MessageDAO.class,
			"loadMessagesFromXML", "Cargando mensajes desde archivos xml");
		if (InitParameter.getInstance().getMessageSource().equalsIgnoreCase("XML")) {
			SAXBuilder builder = new SAXBuilder(false);
			String directory = InitParameter.getInstance().getPropertiesDirectory();
			String fileName = InitParameter.getInstance().getMessageXMLFileName();

			Log.information(MessageDAO.class,
				"loadMessagesFromXML",
				"Cargando mensajes desde archivos xml ubicado en " + directory + fileName);
			// Directory and file name are joined with nothing between them, so the configured
			// directory must end with its own separator.
			Document doc = builder.build(directory + fileName);
			Element root = doc.getRootElement();
			// Each direct child of the root element is one message; its fields are child elements
			// named by the configured tags.
			List lista = root.getChildren();
			// la tabla nueva reemplaza a la anterior solo cuando esta completa
			Hashtable cargados = new Hashtable();
			MessageTO mensaje = null;
			for (int j = 0; j < lista.size(); j++) {
				Element parameter = (Element)lista.get(j);
				mensaje = new MessageTO();
				Log.information(
					MessageDAO.class,
					"loadMessagesFromXML",
					"Idtag:" + InitParameter.getInstance().getMessageIDTag() + ":");
				mensaje.setMessageID(
					checkParameter(parameter.getChild(InitParameter.getInstance().getMessageIDTag())));
				mensaje.setMessageCode(
					checkParameter(
						parameter.getChild(InitParameter.getInstance().getMessageCodeTag())));
				mensaje.setMessageDescription(
					checkParameter(
						parameter.getChild(InitParameter.getInstance().getMessageDescriptionTag())));
				mensaje.setMessageComment(
					checkParameter(
						parameter.getChild(InitParameter.getInstance().getMessageCommentTag())));
				mensaje.setMessageType(
					checkParameter(parameter.getChild(InitParameter.getInstance().getMessageTypeTag())));
				mensaje.setMessageImage(
					checkParameter(parameter.getChild(InitParameter.getInstance().getMessageImageTag())));
				Log.information(
					MessageDAO.class,
					"loadMessagesFromXML",
					"ReturnTag:" + InitParameter.getInstance().getMessageReturnPath() + ":");
				Log.information(
					MessageDAO.class,
					"loadMessagesFromXML",
					"1:" + parameter.getChild(InitParameter.getInstance().getMessageReturnPath()));
				Log.information(
					MessageDAO.class,
					"loadMessagesFromXML","2:"+
					checkParameter(
						parameter.getChild(InitParameter.getInstance().getMessageReturnPath())));
				// In the XML path the return path goes into the UC path field, while the DB loader
				// puts the same column into the return method field.
				mensaje.setMessageUCPath(
					checkParameter(
						parameter.getChild(InitParameter.getInstance().getMessageReturnPath())));
				Log.information(
					MessageDAO.class,
					"loadMessagesFromXML",
					"Message:"+mensaje.getMessageID()+":"+mensaje.getMessageUCPath());

				// Records without an ID are skipped. A repeated ID overwrites the earlier record,
				// so the last occurrence in the file wins.
				if (mensaje.getMessageID() != null)
					cargados.put(mensaje.getMessageID(), mensaje);
			}
			// Swapping the reference only after the loop means readers see either the whole old
			// table or the whole new one.
			messages = cargados;
		}
	}

	private void loadMessagesFromDB() {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			Log.information(MessageDAO.class,
				"loadMessagesFromDB", "Cargando mensajes desde base de datos. Tabla = " + getSchema() + InitParameter.getInstance().getMessageDBTableName());
			conn = createConnection();
			StringBuffer sqlb = new StringBuffer();
			sqlb.append("SELECT ");
			sqlb.append(InitParameter.getInstance().getMessageIDTag()).append(", ");
			sqlb.append(InitParameter.getInstance().getMessageCodeTag()).append(", ");
			sqlb.append(InitParameter.getInstance().getMessageDescriptionTag()).append(", ");
			sqlb.append(InitParameter.getInstance().getMessageCommentTag()).append(", ");
			sqlb.append(InitParameter.getInstance().getMessageTypeTag()).append(", ");
			sqlb.append(InitParameter.getInstance().getMessageImageTag()).append(", ");
			sqlb.append(InitParameter.getInstance().getMessageReturnPath()).append(" ");
			sqlb.append("FROM ");
			sqlb.append(getSchema());
			sqlb.append(InitParameter.getInstance().getMessageDBTableName());
			String sql = sqlb.toString();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			// The table is replaced before any row is read, so a failure partway through leaves
			// only the rows loaded so far. The error is logged and not rethrown.
			messages = new Hashtable();
			MessageTO mensaje = null;
			while (rs.next()) {
				mensaje = new MessageTO();
				// Each column is read once for the null check and again for the value. Only
				// non-null values are trimmed and set, so SQL NULLs stay null in the MessageTO.
				if (rs.getString(InitParameter.getInstance().getMessageIDTag()) != null)
					mensaje.setMessageID(rs.getString(InitParameter.getInstance().getMessageIDTag()).trim());
				if (rs.getString(InitParameter.getInstance().getMessageCodeTag()) != null)
					mensaje.setMessageCode(
						rs.getString(InitParameter.getInstance().getMessageCodeTag()).trim());
				if (rs.getString(InitParameter.getInstance().getMessageDescriptionTag()) != null)
					mensaje.setMessageDescription(rs.getString(
						InitParameter.getInstance().getMessageDescriptionTag()).trim());
				if (rs.getString(InitParameter.getInstance().getMessageCommentTag()) != null)
					mensaje.setMessageComment(
						rs.getString(InitParameter.getInstance().getMessageCommentTag()).trim());
				if (rs.getString(InitParameter.getInstance().getMessageTypeTag()) != null)
					mensaje.setMessageType(
						rs.getString(InitParameter.getInstance().getMessageTypeTag()).trim());
				if (rs.getString(InitParameter.getInstance().getMessageImageTag()) != null)
					mensaje.setMessageImage(
						rs.getString(InitParameter.getInstance().getMessageImageTag()).trim());
				if (rs.getString(InitParameter.getInstance().getMessageReturnPath()) != null)
					mensaje.setMessageReturnMethod(
						rs.getString(InitParameter.getInstance().getMessageReturnPath()).trim());

				if (mensaje.getMessageID() != null)
					messages.put(mensaje.getMessageID(), mensaje);
			}
		} catch (Exception e) {
			Log.error(MessageDAO.class,
				"loadMessagesFromDB", "Error al obtener mensajes de base de datos", e);
		} finally {
			// Closed in reverse order of opening, each in its own try, so a failing close does not
			// stop the later ones from running.
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Returns null for a missing element or empty text, otherwise the trimmed text. For example,
	 * text "  " is not empty, so it comes back as "" rather than null.
	 */
	private static String checkParameter(Element element) {
		return element == null ? null : element.getText() == null ? null : element.getText().equals("") ? null : element.getText().trim();
	}

	/**
	 * A missing ID gives ERROR_CODE plus a placeholder MessageTO whose description names the ID. A
	 * null ID, or a null table, throws inside the try and is returned as ERROR_CODE with the
	 * exception text.
	 */
	public BResult getMessage(String idMensaje) {
		BResult ret = new BResult();
		try {
			MessageTO mensajeTO = (MessageTO)messages.get(idMensaje);
			if (mensajeTO == null) {
				mensajeTO = new MessageTO();
				mensajeTO.setMessageDescription("Mensaje no encontrado para ID = " + idMensaje);
				ret.setObject(mensajeTO);
				ret.setCode(Constants.ERROR_CODE);
				ret.setMessage("Mensaje No Encontrado");
				Log.trace(MessageDAO.class,"getMessageFromXML","Mensaje no encontrado");
				return ret;
			}
			// Return a copy so callers cannot modify the cached message
			MessageTO nuevoMensaje = new MessageTO();
			nuevoMensaje.setMessageCode(mensajeTO.getMessageCode());
			nuevoMensaje.setMessageComment(mensajeTO.getMessageComment());
			nuevoMensaje.setMessageDescription(mensajeTO.getMessageDescription());
			nuevoMensaje.setMessageID(mensajeTO.getMessageID());
			nuevoMensaje.setMessageImage(mensajeTO.getMessageImage());
			nuevoMensaje.setMessageType(mensajeTO.getMessageType());
			
			Log.trace(MessageDAO.class,"getMessageFromXML","RETORNO ENCONTRADO:"+mensajeTO.getMessageUCPath());
			nuevoMensaje.setMessageUCPath(mensajeTO.getMessageUCPath());
			nuevoMensaje.setMessageReturnMethod(mensajeTO.getMessageReturnMethod());
			mensajeTO = nuevoMensaje;

			ret.setCode(Constants.SUCCESS_CODE);
			ret.setObject(mensajeTO);
		} catch (Exception e) {
			ret.setCode(Constants.ERROR_CODE);
			ret.setMessage(new StringBuffer("[ERROR] MensajeDAO::getMensaje: ").append(e).toString());
			Log.error(MessageDAO.class,
			"getMessageFromXML", "Excepcion en getMessageFromXML", e);
		}
		return ret;
	}
}
