/*
 * Keeps the server's registry of chat peers, mapping each name to that peer's remote object and to
 * its callback. Every method locks the same instance, so registrations, removals and lookups never
 * interleave. Registering or disconnecting a peer notifies the callbacks of the other peers.
 */
package Interface;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.LinkedHashMap;
import java.util.Map;

public class ServerXatImpl extends UnicastRemoteObject implements IServerXat {

    /**
     * A LinkedHashMap keeps registration order, so the listing shows 'bea' before 'ana' if 'bea'
     * joined first.
     */
    private Map<String, IPeerXat> peers = new LinkedHashMap<String, IPeerXat>();
    private Map<String, IPeer_Callback> callbacks = new LinkedHashMap<String, IPeer_Callback>();

    public ServerXatImpl() throws RemoteException {
    }

    @Override
    public synchronized boolean registrar_peer(IPeerXat ipx, String peer_name, IPeer_Callback pc) throws RemoteException {
        if (peers.containsKey(peer_name)) {
            pc.rebre_avis("El nombre '" + peer_name + "' ya está en uso, elige otro");
            return false;
        }
        // The others are notified before the newcomer is stored, so this loop never sends the new
        // peer its own join notice.
        for (IPeer_Callback other : callbacks.values()) {
            other.rebre_avis_connexio(false, peer_name);
        }
        peers.put(peer_name, ipx);
        callbacks.put(peer_name, pc);
        pc.rebre_avis_connexio(true, peer_name);
        return true;
    }

    @Override
    public synchronized void desconnectar_peer(String peer_name) throws RemoteException {
        peers.remove(peer_name);
        callbacks.remove(peer_name).rebre_avis_desconnexio(true, peer_name);
        for (IPeer_Callback other : callbacks.values()) {
            other.rebre_avis_desconnexio(false, peer_name);
        }
    }

    @Override
    public synchronized IPeerXat buscar_peer(String nick) throws RemoteException {
        return peers.get(nick);
    }

    @Override
    public synchronized String listar_registrados() throws RemoteException {
        return String.join("\n", peers.keySet());
    }

}
