/*
 * Remote server interface: it registers peers along with their callbacks, removes them by name,
 * returns a peer's stub by nick and lists registered names.
 */
package Interface;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IServerXat extends Remote {
    
    public boolean registrar_peer(IPeerXat ipx, String peer_name, IPeer_Callback pc) throws RemoteException;
    public void desconnectar_peer(String peer_name) throws RemoteException;
    public IPeerXat buscar_peer(String nick) throws RemoteException;
    public String listar_registrados() throws RemoteException;
    
}
