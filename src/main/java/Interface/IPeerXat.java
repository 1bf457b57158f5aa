/*
 * Remote interface each chat peer exports over Java RMI, so other peers can ping it and deliver
 * instant messages to it.
 */
package Interface;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IPeerXat extends Remote {
    
    public void ping() throws RemoteException;
    public void rebre_missatge_instantani(IPeerXat ipx_sender, String sender, String message) throws RemoteException;
    public void entrar_grup() throws RemoteException;
    public void deixar_grup() throws RemoteException;
    
}
