/*
 * Checks that MessageDAO loads MessageTO entries from an XML file or from a database table,
 * according to settings in the InitParameter singleton. parametros sets the tag and column names,
 * then uses reflection to null the static messages and messageDAO fields so each test loads again
 * from its own source. The cases cover found and missing ids, filling "?" placeholders with
 * parameters, a fresh copy on each lookup, XML with a comment and no whitespace, and a table row
 * with a padded id and NULL columns.
 */
package com.peldetor.pe.framework.sql;

import static org.junit.Assert.*;

import com.peldetor.pe.framework.Entorno;
import com.peldetor.pe.framework.collections.BResult;
import com.peldetor.pe.framework.common.InitParameter;
import com.peldetor.pe.framework.to.MessageTO;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.Before;
import org.junit.Test;

public class MessageDAOTest {

    @Before
    public void parametros() throws Exception {
        InitParameter p = Entorno.parametros();
        // These names serve as XML element names and as table column names; FW_MENSAJES below uses
        // exactly these columns.
        p.setMessageIDTag("id");
        p.setMessageCodeTag("codigo");
        p.setMessageDescriptionTag("descripcion");
        p.setMessageCommentTag("comentario");
        p.setMessageTypeTag("tipo");
        p.setMessageImageTag("imagen");
        p.setMessageReturnPath("retorno");
        // la aplicacion arranca una sola vez: cada prueba empieza con los mensajes sin cargar
        String[] estaticos = {"messages", "messageDAO"};
        for (int i = 0; i < estaticos.length; i++) {
            // The fields are private static, so reflection with setAccessible is needed, and
            // set(null, null) clears the static value.
            Field f = MessageDAO.class.getDeclaredField(estaticos[i]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void mensajesDesdeArchivoXml() throws Exception {
        InitParameter p = InitParameter.getInstance();
        p.setMessageSource("XML");
        // This is the folder holding mensajes.xml on the test classpath, with a trailing "/"
        // because the file name is configured separately.
        p.setPropertiesDirectory(new File(getClass().getResource("/mensajes.xml").toURI()).getParent() + "/");
        p.setMessageXMLFileName("mensajes.xml");

        BResult r = MessageDAO.getInstance().getMessage("MSG001");
        assertEquals(0, r.getCode());
        MessageTO m = (MessageTO) r.getObject();
        assertEquals("E01", m.getMessageCode());
        assertEquals("Validacion", m.getMessageComment());
        assertEquals("error.gif", m.getMessageImage());
        assertEquals("/clientes/editar.do", m.getMessageUCPath());
        // concatParameters puts each added parameter, wrapped in <b> tags, in place of a "?" in
        // the description.
        m.addParam("Nombre");
        m.concatParameters();
        assertEquals("El campo <b>Nombre</b> es obligatorio", m.getMessageDescription());
        // se entrega una copia: el mensaje guardado no cambia
        MessageTO otra = (MessageTO) MessageDAO.getInstance().getMessage("MSG001").getObject();
        assertEquals("El campo ? es obligatorio", otra.getMessageDescription());
        // When the XML entry has no image element, getMessageImage returns null.
        assertNull(((MessageTO) MessageDAO.getInstance().getMessage("MSG002").getObject()).getMessageImage());

        // A missing id returns code -1 with "Mensaje No Encontrado" and a MessageTO whose
        // description names the id.
        BResult falta = MessageDAO.getInstance().getMessage("MSG999");
        assertEquals(-1, falta.getCode());
        assertEquals("Mensaje No Encontrado", falta.getMessage());
        assertEquals("Mensaje no encontrado para ID = MSG999",
                ((MessageTO) falta.getObject()).getMessageDescription());
    }

    @Test
    public void xmlSinEspaciosYConComentarios() throws Exception {
        File xml = File.createTempFile("mensajes", ".xml");
        xml.deleteOnExit();
        FileWriter w = new FileWriter(xml);
        // Everything is on one line with a comment node between elements, so the loader must not
        // depend on whitespace text nodes and must pass over comments.
        w.write("<mensajes><!-- avisos --><mensaje><id>MSG201</id><descripcion>Hecho</descripcion></mensaje>"
                + "<mensaje><id>MSG202</id><descripcion>Listo</descripcion></mensaje></mensajes>");
        w.close();
        InitParameter p = InitParameter.getInstance();
        p.setMessageSource("XML");
        p.setPropertiesDirectory(xml.getParent() + File.separator);
        p.setMessageXMLFileName(xml.getName());
        assertEquals(0, MessageDAO.getInstance().getMessage("MSG201").getCode());
        MessageTO m = (MessageTO) MessageDAO.getInstance().getMessage("MSG202").getObject();
        // With no parameters added, concatParameters leaves the description as it is.
        m.concatParameters();
        assertEquals("Listo", m.getMessageDescription());
    }

    @Test
    public void mensajesDesdeTabla() throws Exception {
        Connection c = Entorno.dataSource().getConnection();
        Statement st = c.createStatement();
        st.execute("CREATE OR REPLACE TABLE FW_MENSAJES (id VARCHAR(10), codigo VARCHAR(5), descripcion VARCHAR(80),"
                + " comentario VARCHAR(80), tipo CHAR(1), imagen VARCHAR(20), retorno VARCHAR(40))");
        // The id is stored with a trailing space and the comment column is NULL. The lookup of
        // "MSG100" still finds the row, and the comment comes back as "".
        st.execute("INSERT INTO FW_MENSAJES VALUES ('MSG100 ', 'W01', 'Faltan ? y ?', NULL, 'W', NULL, 'volver')");
        c.close();
        // The data source is bound under the same JNDI name that setDatabaseDataSourceJDNI
        // receives below.
        Entorno.bind("jdbc/MensajesDS", Entorno.dataSource());
        InitParameter p = InitParameter.getInstance();
        p.setMessageSource("DB");
        p.setDatabaseDataSourceJDNI("jdbc/MensajesDS");
        // The schema qualifies the table name and is reset to null in finally, because the
        // InitParameter singleton outlives this test.
        p.setDatabaseSchema("test");
        p.setMessageDBTableName("FW_MENSAJES");
        try {
            BResult r = MessageDAO.getInstance().getMessage("MSG100");
            assertEquals(0, r.getCode());
            MessageTO m = (MessageTO) r.getObject();
            assertEquals("W01", m.getMessageCode());
            assertEquals("volver", m.getMessageReturnMethod());
            assertEquals("", m.getMessageComment());
            m.addParam("el nombre");
            m.addParam("la fecha");
            m.concatParameters();
            // The two "?" placeholders are filled in the order the parameters were added.
            assertEquals("Faltan <b>el nombre</b> y <b>la fecha</b>", m.getMessageDescription());
        } finally {
            p.setDatabaseSchema(null);
        }
    }
}
