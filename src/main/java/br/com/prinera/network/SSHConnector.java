/*
 * Holds SSH credentials and tunnel settings, then opens a JSch session that forwards a local port
 * to a host and port reached through the remote SSH server. The settings come from the setters,
 * the seven-argument constructor or a Properties object with ssh.* keys, and must be in place
 * before connect(). connect() builds the session and its forwarding in doSSHTunnel and then
 * connects it. disconnect() removes that forwarding and closes the session. JSch failures surface
 * as BusinessException carrying the JSch message.
 */
package br.com.prinera.network;

import br.com.prinera.exceptions.BusinessException;
import br.com.prinera.parses.Parser;
import br.com.prinera.results.ResultType;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.util.Properties;
import java.util.logging.Logger;

public class SSHConnector {
    private String username;
    private String password;
    private String remoteHost;
    private String localHost;
    private int SSHPort;
    private int localHostPort;
    private int remoteHostPort;
    /**
     * Stays null until the first connect(). After disconnect() it keeps the closed session, which
     * isConnected() then reports as not connected and which the next connect() replaces.
     */
    private Session session;

    /**
     * Server keep-alive interval passed to JSch in milliseconds, so one probe per minute.
     */
    private static final int KEEP_ALIVE_INTERVAL = 60000;

    private static final Logger LOG = Logger.getLogger(SSHConnector.class.getName());

    public SSHConnector() {
        this.session = null;
    }

    public SSHConnector(String SSHUsername,
                        String SSHPassword,
                        String SSHRemoteHost,
                        String SSHLocalHost,
                        int SSHPort,
                        int SSHLocalPort,
                        int SSHRemotePort) {
        this.username = SSHUsername;
        this.password = SSHPassword;
        this.remoteHost = SSHRemoteHost;
        this.localHost = SSHLocalHost;
        this.SSHPort = SSHPort;
        this.localHostPort = SSHLocalPort;
        this.remoteHostPort = SSHRemotePort;
    }

    /**
     * A null or empty Properties leaves every field at its default: null for strings and 0 for
     * ports. Otherwise a missing key gives a null string, and each port is whatever
     * Parser.parseStringToInteger returns for its value.
     */
    public SSHConnector(Properties properties) {
        if (properties != null && !properties.isEmpty()) {
            this.username       = properties.getProperty("ssh.username");
            this.password       = properties.getProperty("ssh.password");
            this.remoteHost     = properties.getProperty("ssh.remote_host");
            this.localHost      = properties.getProperty("ssh.local_host");
            this.SSHPort        = Parser.parseStringToInteger(properties.getProperty("ssh.port"));
            this.localHostPort  = Parser.parseStringToInteger(properties.getProperty("ssh.local_port"));
            this.remoteHostPort = Parser.parseStringToInteger(properties.getProperty("ssh.remote_port"));
        }
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public void setRemoteHost(String remoteHost) {
        this.remoteHost = remoteHost;
    }

    public String getLocalHost() {
        return localHost;
    }

    public void setLocalHost(String localHost) {
        this.localHost = localHost;
    }

    public int getSSHPort() {
        return SSHPort;
    }

    public void setSSHPort(int SSHPort) {
        this.SSHPort = SSHPort;
    }

    public int getLocalHostPort() {
        return localHostPort;
    }

    public void setLocalHostPort(int localHostPort) {
        this.localHostPort = localHostPort;
    }

    public int getRemoteHostPort() {
        return remoteHostPort;
    }

    public void setRemoteHostPort(int remoteHostPort) {
        this.remoteHostPort = remoteHostPort;
    }

    public boolean isConnected() {
        if (this.session == null) {
            return false;
        }

        return this.session.isConnected();
    }

    private ResultType doSSHTunnel() {
        // Returns ERROR while a session is live, and connect() then leaves that session as it is.
        if (this.session != null && this.session.isConnected()) {
            return ResultType.ERROR;
        }

        try {
            JSch jsch = new JSch();
            // Host keys are checked against the known_hosts file under the current user's home
            // directory.
            jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
            this.session = jsch.getSession(this.username, this.remoteHost, this.SSHPort);
            this.session.setPassword(this.password);
            this.session.setServerAliveInterval(KEEP_ALIVE_INTERVAL);

            // The port JSch returns for the local end replaces the configured one, and
            // disconnect() passes this stored value to delPortForwardingL.
            this.localHostPort = this.session.setPortForwardingL(this.localHostPort,
                    this.localHost,
                    this.remoteHostPort);
        }
        catch (JSchException jsch) {
            throw new BusinessException("Falha ao criar Sessão SSH.", jsch.getMessage());
        }

        return ResultType.SUCESS;
    }

    public void connect() {
        if (this.doSSHTunnel() == ResultType.ERROR) {
            return;
        }

        try {
            // If this throws, this.session still holds the unconnected session, so a later
            // connect() call builds a fresh one instead of returning ERROR.
            this.session.connect();
        }
        catch (JSchException jsch) {
            throw new BusinessException("Falha ao inicializar conexão SSH.", jsch.getMessage());
        }

        LOG.info("Conexão SSH Inicializada.");
    }

    public void disconnect() {
        if (this.session == null) {
            return;
        }

        try {
            // The forwarding is removed before the session is closed. The session field is not
            // cleared, so a second call runs both steps again on the closed session.
            this.session.delPortForwardingL(this.localHostPort);
            this.session.disconnect();
        }
        catch (JSchException jsch) {

            throw new BusinessException("Falha ao encerrar conexão SSH.", jsch.getMessage());
        }

        LOG.info("Conexão SSH Encerrada.");
    }
}
