/*
 * Starts an RMI registry on port 1099 inside this JVM and binds a ServerXatImpl there as
 * ServerXat; any failure is printed to standard output rather than thrown.
 */
package Server;

import Interface.ServerXatImpl;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class ServerXat {

    public static void main(String[] args) {
        try {
            int numPort = 1099;
            Registry registry = LocateRegistry.createRegistry(numPort);
            registry.rebind("ServerXat", new ServerXatImpl());
            System.out.println("Servidor preparado en rmi://localhost:" + numPort + "/ServerXat");
        }
        catch (Exception re) {
            System.out.println("Exception in ServerXat.main: " + re);
        }
    }

}
