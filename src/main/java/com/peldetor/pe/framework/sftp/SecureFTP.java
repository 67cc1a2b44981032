/*
 * Wraps JSch to run one SFTP operation per call: upload, upload of a file built from a list,
 * download to a path or a returned stream, delete, and date-based bulk delete. Host, user,
 * password and port live in fields set by the constructor or setters, and every session gets the
 * same options from SecureFTP.properties or a fallback that sets StrictHostKeyChecking to no. Each
 * operation opens its own session, connects, opens and connects an sftp channel, acts, then
 * disconnects. Stage flags record how far it got, so the catch block can pick the message of the
 * exception it throws.
 */
package com.peldetor.pe.framework.sftp;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.peldetor.pe.framework.common.HelperDate;
import com.peldetor.pe.framework.common.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

public class SecureFTP {
    private String server;
    private String user;
    private String password;
    private int port;
    /**
     * JSch session options passed to every session through setConfig; filled once in a constructor
     * and never replaced afterwards.
     */
    private Properties config;

    /**
     * Leaves server, user and password null and port 0, so the setters must be called before any
     * operation; the properties file is read from the working directory.
     */
    public SecureFTP() {
        config = new Properties();
        try {
            FileInputStream file = new FileInputStream( "SecureFTP.properties" );
            config.load(file);
            file.close();
        } catch ( IOException ex ) {
            // Reached only when the properties file cannot be opened or read, and then this is the
            // only option set.
            config.put( "StrictHostKeyChecking", "no" );
        }
    }

    /**
     * Loads options the same way as the no-argument constructor, but closes the file in finally,
     * so a failure while closing is thrown as IOException.
     */
    public SecureFTP(String server, String user, String password, int port)
            throws IOException {
        this.server = server;
        this.user = user;
        this.password = password;
        this.port = port;
        FileInputStream file = null;
        config = new Properties();

        try {
            file = new FileInputStream( "SecureFTP.properties" );
            config.load(file);
        } catch ( IOException ex ) {
            config.put( "StrictHostKeyChecking", "no" );
        } finally {
            if(file != null)
                file.close();
        }
    }

    public String getServer() {
		return server;
	}

	public void setServer(String value) {
		this.server = value;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String value) {
		this.user = value;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String value) {
		this.password = value;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int value) {
		this.port = value;
	}
    /**
     * Uploads pathLocal to pathRemoto over a new session; a failure reaches the caller only as the
     * thrown IOException, whose message depends on the stage reached.
     */
    public void TransferirArchivo(String pathLocal, String pathRemoto,java.lang.Boolean booTodoOk,String strMensaje) throws IOException {

        // Both flags start true and each is cleared once its stage succeeds; a refused login
        // leaves booErrorConexion true, so the catch picks the connection message.
        boolean booErrorConexion = true;
        boolean booErrorTransferencia = true;
        Session session = null;

        try {
                JSch jsch = new JSch();
                session = jsch.getSession(user, server, port);
                 session.setPassword( password );
                 // Options must be set before connect so they apply to the handshake.
                 session.setConfig( config );
                 session.connect();
                 booErrorConexion=false;

                Channel channel = session.openChannel( "sftp" );
                 channel.connect();
                ChannelSftp c = (ChannelSftp) channel;

                // Closing the session also closes this channel, so it is not disconnected
                // separately.
                c.put( pathLocal, pathRemoto);

                booErrorTransferencia = false;
            session.disconnect();
            booTodoOk = new java.lang.Boolean("true");
        } catch ( Exception ex ) {
            // session is still null if getSession itself failed, hence the check.
            if(session != null) session.disconnect();
            booTodoOk = new java.lang.Boolean("false");
            if(booErrorConexion) strMensaje = "Error al momento de intentar conectarse al servidor de FTP.";
            else if(booErrorTransferencia) strMensaje = "Error al momento de intentar transferir el archivo al servidor de FTP.";
            // Taken only when connection and transfer both succeeded, meaning the failure came
            // after the put, for example in disconnect; the library's own message is then used.
            if(!booErrorConexion && !booErrorTransferencia) strMensaje = ex.getMessage();
            throw new IOException(strMensaje);
        }
    }
    /**
     * Writes every element of listaDetalle to rutaLocal/nomArchivo, overwriting that file, by
     * toString in the platform default charset with nothing between elements, then uploads the
     * file to pathRemoto.
     */
    public void TransferirArchivo(java.util.List listaDetalle, String rutaLocal, String nomArchivo, String pathRemoto,java.lang.Boolean booTodoOk,String strMensaje) throws IOException {

        boolean booErrorConexion = true;
        boolean booErrorTransferencia = true;
        // A failure while building the local file leaves all three flags true, so the
        // file-creation message wins over the other two.
        boolean booCreacionArchivo = true;
        JSch jsch = null;
        Session session = null;
        Channel channel = null;
        ChannelSftp c = null;
        java.io.FileOutputStream sw = null;
        try {
        		File f = new File(rutaLocal + File.separator + nomArchivo);
                sw = new FileOutputStream(f);
                for (int i = 0; i < listaDetalle.size(); i++) {
                    sw.write((listaDetalle.get(i).toString()).getBytes());
                }
                sw.close();

                booCreacionArchivo = false;
                jsch = new JSch();

                 session = jsch.getSession(user, server, port);
                 session.setPassword( password );
                 session.setConfig( config );
                 session.connect();
                 booErrorConexion=false;

                 channel = session.openChannel( "sftp" );
                 channel.connect();
                 c = (ChannelSftp) channel;

                c.put( rutaLocal + File.separator + nomArchivo,pathRemoto);

                booErrorTransferencia = false;
            session.disconnect();
            booTodoOk = new java.lang.Boolean("true");
        } catch ( Exception ex ) {
             if(sw != null) sw.close();
             if(session != null) session.disconnect();
             booTodoOk = new java.lang.Boolean("false");
             if(booCreacionArchivo) strMensaje = "Error al momento de intentar crear archivo a transfererir en el servidor Local.";
            else if(booErrorConexion) strMensaje = "Error al momento de intentar conectarse al servidor de FTP.";
            else if(booErrorTransferencia) strMensaje = "Error al momento de intentar transferir el archivo al servidor de FTP.";
            if(!booErrorConexion && !booErrorTransferencia && !booCreacionArchivo) strMensaje = ex.getMessage();
            throw new IOException(strMensaje);
        }
    }
    /**
     * Downloads pathRemoto+nomArchivo to rutaLocal; the two are joined without a separator, so
     * pathRemoto must end with '/', as in main.
     */
    public void DescargarArchivo(String rutaLocal, String nomArchivo, String pathRemoto,java.lang.Boolean booTodoOk,String strMensaje) throws IOException {

        boolean booErrorConexion = true;
        boolean booErrorDescarga = true;
        JSch jsch = null;
        Session session = null;
        Channel channel = null;
        ChannelSftp c = null;
        try {

                jsch = new JSch();
                session = jsch.getSession(user, server, port);
                session.setPassword( password );
                session.setConfig( config );
                session.connect();
                booErrorConexion=false;

                channel = session.openChannel( "sftp" );
                channel.connect();
                 c = (ChannelSftp) channel;
                c.get(pathRemoto+nomArchivo, rutaLocal);


                booErrorDescarga = false;
                 session.disconnect();

            booTodoOk = new java.lang.Boolean("true");
        } catch ( Exception ex ) {
            ex.printStackTrace();
            session.disconnect();
            booTodoOk = new java.lang.Boolean("false");
            if(booErrorConexion) strMensaje = "Error al momento de intentar conectarse al servidor de FTP.";
            else if(booErrorDescarga) strMensaje = "Error al momento de intentar descargar el archivo al servidor de FTP.";
            if(!booErrorConexion && !booErrorDescarga) strMensaje = ex.getMessage();
            throw new IOException(strMensaje);
        }
    }

    /**
     * Streams the remote file into a new local file at pathLocal and returns that FileOutputStream
     * still open after the session closes, so the caller owns closing it; on failure the stream is
     * closed and a plain Exception is thrown.
     */
    public java.io.OutputStream ObtenerArchivo(String nomArchivo, String pathRemoto,String pathLocal) throws Exception {

        boolean booErrorConexion = true;
        boolean booErrorDescarga = true;
        JSch jsch = null;
        Session session = null;
        Channel channel = null;
        ChannelSftp c = null;
        OutputStream _fileStream = null;
        String strMensaje = "";
        try {

            jsch = new JSch();
            session = jsch.getSession(user, server, port);
            session.setPassword( password );
            session.setConfig( config );
            // Only the File object is made here; the local file is created after the channel
            // connects, so a connection failure leaves no new file behind.
            File f = new File(pathLocal);
            session.connect();
            booErrorConexion=false;

            channel = session.openChannel( "sftp" );
            channel.connect();
            c = (ChannelSftp) channel;
            _fileStream = new FileOutputStream(f);
            c.get(pathRemoto+nomArchivo, _fileStream);

            booErrorDescarga = false;
            session.disconnect();

         return _fileStream;
        } catch ( Exception ex ) {
            session.disconnect();
            if(_fileStream != null) _fileStream.close();
            if(booErrorConexion) strMensaje = "Error al momento de intentar conectarse al servidor de FTP.";
            else if(booErrorDescarga) strMensaje = "Error al momento de intentar descargar el archivo al servidor de FTP.";
            if(!booErrorConexion && !booErrorDescarga) strMensaje = ex.getMessage();
            throw new Exception(strMensaje);
        }
    }
    /**
     * Removes pathRemoto+nomArchivo; a missing remote file makes rm throw, which is reported with
     * the delete message.
     */
    public void EliminarArchivo(String nomArchivo, String pathRemoto,java.lang.Boolean booTodoOk,String strMensaje) throws IOException {

        boolean booErrorConexion = true;
        boolean booErrorDelete = true;
        JSch jsch = null;
        Session session = null;
        Channel channel = null;
        ChannelSftp c = null;
        try {

                jsch = new JSch();
                session = jsch.getSession(user, server, port);
                session.setPassword( password );
                session.setConfig( config );
                session.connect();
                booErrorConexion=false;

                channel = session.openChannel( "sftp" );
                channel.connect();
                c = (ChannelSftp) channel;
                c.rm(pathRemoto+nomArchivo);

                booErrorDelete = false;
                session.disconnect();

            booTodoOk = new java.lang.Boolean("true");
        } catch ( Exception ex ) {
            session.disconnect();
            booTodoOk = new java.lang.Boolean("false");
            if(booErrorConexion) strMensaje = "Error al momento de intentar conectarse al servidor de FTP.";
            else if(booErrorDelete) strMensaje = "Error al momento de intentar eliminar el archivo al servidor de FTP.";
            if(!booErrorConexion && !booErrorDelete) strMensaje = ex.getMessage();
            throw new IOException(strMensaje);
        }
    }
    /**
     * Deletes files in pathRemoto whose name, with nomArchivo removed, starts with a yyyyMMdd date
     * on or before today minus NumDias days, optionally only those with a given extension.
     */
    public void EliminarArchivosFecha(String nomArchivo, String ArchivoExtension,String pathRemoto,int NumDias,java.lang.Boolean booTodoOk,String strMensaje) throws IOException {

        boolean booErrorConexion = true;
        boolean booErrorDelete = true;
        JSch jsch = null;
        Session session = null;
        Channel channel = null;
        ChannelSftp c = null;

        try {

            jsch = new JSch();
            session = jsch.getSession(user, server, port);
            session.setPassword( password );
            session.setConfig( config );
            session.connect();
            booErrorConexion=false;

            channel = session.openChannel( "sftp" );
            channel.connect();
            c = (ChannelSftp) channel;
            // Listed once; names from the listing are joined straight to pathRemoto, so it must
            // end with a separator.
            Vector oVector = c.ls(pathRemoto);

            ChannelSftp.LsEntry TempFile;
            String TempFileName = "";
            String sDateFile = "";
            String TempExtension = "";
            String OriginalFTPFileName = "";
            for (int i = 0; i < oVector.size(); i++)
            {
                TempFile = (ChannelSftp.LsEntry) oVector.get(i);
                OriginalFTPFileName = TempFile.getFilename();

                TempFileName = TempFile.getFilename().toUpperCase();



                TempExtension = "";
                // The extension runs from the first '.' to the end, so 'A.B.TXT' gives '.B.TXT'; a
                // name starting with '.' gets no extension.
                if (TempFileName.indexOf('.') > 0)
                {
                    TempExtension = TempFileName.toUpperCase().substring(TempFileName.indexOf('.'));
                }
                // The first 8 characters after removing the base name are expected to be a yyyyMMdd date
                TempFileName = TempFileName.toUpperCase().replace(nomArchivo.toUpperCase(),"");
                // Example: nomArchivo 'log' and file 'log20100120.txt' become '20100120.TXT', and
                // the first 8 characters give '20100120'; replace removes every occurrence of the
                // base name anywhere in the name.
                sDateFile = StringUtil.padRight(TempFileName, 8, " ").substring(0, 8);

                if (HelperDate.checkDate(sDateFile, "yyyyMMdd"))
                {
                    Date DateFile = HelperDate.parseaDate(sDateFile, "yyyyMMdd");
                    // Cutoff is the current date minus NumDias days, so a larger NumDias keeps
                    // more recent files; a file qualifies when its date compares at or before the
                    // cutoff.
                    Date DateTemp = HelperDate.addDays(HelperDate.getFechaActual(), (NumDias * -1));

                    if (DateFile.compareTo(DateTemp) <= 0)
                    {

                        // An empty ArchivoExtension deletes every dated match; otherwise it must
                        // include the leading dot, so '.txt' matches '.TXT' but 'txt' matches
                        // nothing.
                        if (!ArchivoExtension.equals(""))
                        {
                            if (TempExtension.equals(ArchivoExtension.toUpperCase()))
                            {
                                // Uses the name as listed rather than the upper-cased copy, so the
                                // server receives its exact case.
                                c.rm(pathRemoto+OriginalFTPFileName);
                            }
                        }
                        else
                        {
                         c.rm(pathRemoto+OriginalFTPFileName);
                        }
                    }


                }
            }

            // Cleared only after the whole loop, so an rm failing midway reports the delete
            // message while earlier deletions stay done.
            booErrorDelete = false;
            session.disconnect();

            booTodoOk = new java.lang.Boolean("true");
        } catch ( Exception ex ) {
            session.disconnect();
            booTodoOk = new java.lang.Boolean("false");
            if(booErrorConexion) strMensaje = "Error al momento de intentar conectarse al servidor de FTP.";
            else if(booErrorDelete) strMensaje = "Error al momento de intentar eliminar el archivo al servidor de FTP.";
            if(!booErrorConexion && !booErrorDelete) strMensaje = ex.getMessage();
            throw new IOException(strMensaje);
        }
    }


    /**
     * Sample run downloading one log file into a local directory; any IOException is ignored.
     */
    public static void main(String[] args) {
        try {
            SecureFTP oSecureFTP= new SecureFTP("203.0.113.12","usuario","CHANGE_ME",22);
            java.lang.Boolean booTodoOkFTP = null;
            String strMensajeErrorFTP="";
            oSecureFTP.DescargarArchivo("C:\\", "20100126T.txt", "/de6/pe/cent/online/pe/web/logs/",booTodoOkFTP,strMensajeErrorFTP);
        } catch (IOException ex) {

        }
    }


}
