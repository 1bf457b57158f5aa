/*
 * With no registry started in this JVM, running the peer must print a ConnectException as its
 * first output, which is captured by redirecting standard output.
 */
package View;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class PeerXatSinServidorTest {

    @Test
    void sin_servidor_avisa_y_termina() {
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        System.setOut(new PrintStream(salida, true));
        new PeerXat().run();
        assertTrue(salida.toString().startsWith("Exception in PeerXat.run: java.rmi.ConnectException"), salida.toString());
    }

}
