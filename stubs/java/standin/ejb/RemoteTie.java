/*
 * Stand-in for the EJB container of the application server that hosts the workflow server's engine beans
 * (a host that is not part of this project). The tie of one bean: it takes the IIOP requests for the bean,
 * reads the arguments, calls the bean and writes its result or the exception it declares, as RMI-IIOP maps a
 * remote interface's methods (the real ORB's own method marshallers do the reading and writing). Another
 * exception goes back as a CORBA UNKNOWN that carries it.
 */
package standin.ejb;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.rmi.CORBA.Tie;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

import com.sun.corba.ee.impl.presentation.rmi.DynamicMethodMarshallerImpl;
import com.sun.corba.ee.spi.presentation.rmi.DynamicMethodMarshaller;

class RemoteTie extends Servant implements Tie, InvokeHandler
{
    private Remote bean;
    private final String[] ids;
    /** The marshaller of each method, by operation name (the interfaces have no overloaded methods). */
    private final Map<String, DynamicMethodMarshaller> methods = new HashMap<String, DynamicMethodMarshaller>();

    RemoteTie(Remote bean, Class<? extends Remote> remoteInterface)
    {
        this.bean = bean;
        List<String> list = new ArrayList<String>();
        list.add(repositoryId(remoteInterface));
        for (Class<?> c : remoteInterface.getInterfaces())
            if (c != Remote.class)
                list.add(repositoryId(c));
        ids = list.toArray(new String[0]);
        for (Method m : remoteInterface.getMethods())
            methods.put(m.getName(), new DynamicMethodMarshallerImpl(m));
    }

    /** @return the repository id of an interface in RMI-IIOP (interfaces have the hash 0) */
    static String repositoryId(Class<?> c)
    {
        return "RMI:" + c.getName() + ":0000000000000000";
    }

    public String[] _all_interfaces(POA poa, byte[] objectId)
    {
        return ids.clone();
    }

    public OutputStream _invoke(String operation, InputStream in, ResponseHandler reply)
    {
        DynamicMethodMarshaller dmm = methods.get(operation);
        if (dmm == null)
            throw new BAD_OPERATION(operation);
        Object[] args = dmm.readArguments((org.omg.CORBA_2_3.portable.InputStream) in);
        Object result;
        try {
            result = dmm.getMethod().invoke(bean, args);
        } catch (InvocationTargetException e) {
            Throwable thrown = e.getCause();
            if (thrown instanceof Exception && dmm.isDeclaredException(thrown)) {
                OutputStream out = reply.createExceptionReply();
                dmm.writeException((org.omg.CORBA_2_3.portable.OutputStream) out, (Exception) thrown);
                return out;
            }
            throw new UnknownException(thrown);
        } catch (IllegalAccessException e) {
            throw new UnknownException(e);
        }
        OutputStream out = reply.createReply();
        dmm.writeResult((org.omg.CORBA_2_3.portable.OutputStream) out, result);
        return out;
    }

    public org.omg.CORBA.Object thisObject()
    {
        return _this_object();
    }

    public void deactivate()
    {
        try {
            _poa().deactivate_object(_object_id());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public ORB orb()
    {
        return _orb();
    }

    public void orb(ORB orb)
    {
        ((org.omg.CORBA_2_3.ORB) orb).set_delegate(this);
    }

    public void setTarget(Remote target)
    {
        bean = target;
    }

    public Remote getTarget()
    {
        return bean;
    }
}
