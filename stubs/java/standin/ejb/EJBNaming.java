/*
 * Stand-in for the naming client of the application server that hosts the workflow server's engine beans
 * (a host that is not part of this project): the JNDI context that J2EEUtil.getInitialContextWithParameters
 * gives. Its provider URL names the container: iiop://<host>:<port> is the name service of an EJBContainer
 * reached through a client ORB of this JVM, and LocalRPCName.LOCAL_CEURI the container running in this JVM
 * (whose beans are then called in process). A look-up returns the object reference bound under that name;
 * PortableRemoteObject.narrow makes it a stub of the bean's remote interface.
 */
package standin.ejb;

import java.net.URI;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.omg.CORBA.ORB;
import org.omg.CORBA.UserException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextPackage.NotFound;

import filenet.vw.server.rpc.LocalRPCName;

public class EJBNaming extends InitialContext
{
    /** The ORB through which this JVM reaches the containers of other processes. */
    private static ORB clientORB;

    private final Hashtable<?, ?> env;

    public EJBNaming(Hashtable<?, ?> env) throws NamingException
    {
        super(true);
        this.env = env;
    }

    @Override
    public Object lookup(String name) throws NamingException
    {
        String url = (String) env.get(Context.PROVIDER_URL);
        NamingContext names;
        if (LocalRPCName.LOCAL_CEURI.equals(url)) {
            EJBContainer container = EJBContainer.running();
            if (container == null)
                throw new NamingException("No EJB container runs in this process.");
            names = container.names;
        } else {
            URI uri = URI.create(url);
            if (!"iiop".equals(uri.getScheme()))
                throw new NamingException("Not a naming provider: " + url);
            names = NamingContextHelper.narrow(clientORB().string_to_object(
                "corbaloc:iiop:1.2@" + uri.getHost() + ":" + uri.getPort() + "/NameService"));
        }
        try {
            return names.resolve(new NameComponent[] { new NameComponent(name, "") });
        } catch (NotFound e) {
            NameNotFoundException ex = new NameNotFoundException(name);
            ex.setRootCause(e);
            throw ex;
        } catch (UserException e) {
            NamingException ex = new NamingException(name);
            ex.setRootCause(e);
            throw ex;
        }
    }

    @Override
    public Hashtable<?, ?> getEnvironment()
    {
        return env;
    }

    @Override
    public String getNameInNamespace()
    {
        return "";
    }

    private static synchronized ORB clientORB()
    {
        if (clientORB == null)
            clientORB = EJBContainer.newORB(new Properties());
        return clientORB;
    }
}
