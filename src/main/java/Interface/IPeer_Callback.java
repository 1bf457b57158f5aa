/*
 * Remote callback interface that a peer hands to the server at registration, so the server can
 * push connection, disconnection and free-text notices.
 */
package Interface;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IPeer_Callback extends Remote {
    
    public void rebre_avis_connexio(boolean isRegistered, String peer_name) throws RemoteException;
    public void rebre_avis_desconnexio(boolean isRegistered, String peer_name) throws RemoteException;
    public void rebre_avis(String avis) throws RemoteException;
    
}
