/*
 * Stand-in for the content server's client API (outside code that no registry serves): only the members
 * this project calls.
 * The user context of a thread: the stack of subjects it runs as. Sign-in (createSubject) builds a subject
 * for the user and password it is given; the workflow server stand-in is the one that accepts or refuses
 * them.
 */
package com.filenet.api.util;

import java.lang.reflect.UndeclaredThrowableException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.security.auth.Subject;

import com.filenet.api.core.Connection;
import com.filenet.apiimpl.wsi.WSICredential;
import com.sun.security.auth.UserPrincipal;

public class UserContext
{
    private static final ThreadLocal<UserContext> CURRENT = ThreadLocal.withInitial(UserContext::new);

    private final Deque<Subject> subjects = new ArrayDeque<Subject>();

    public static UserContext get()
    {
        return CURRENT.get();
    }

    public static void set(UserContext uc)
    {
        if (uc == null)
            CURRENT.remove();
        else
            CURRENT.set(uc);
    }

    public Subject getSubject()
    {
        return subjects.peek();
    }

    public void pushSubject(Subject subject)
    {
        subjects.push(subject);
    }

    public Subject popSubject()
    {
        return subjects.poll();
    }

    /**
     * Runs the action as the subject. A checked exception of the action comes back wrapped in an
     * UndeclaredThrowableException.
     */
    public static Object doAs(Subject subject, PrivilegedExceptionAction<?> action)
    {
        UserContext uc = get();
        uc.pushSubject(subject);
        try {
            return action.run();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new UndeclaredThrowableException(e);
        } finally {
            uc.popSubject();
        }
    }

    public static Subject createSubject(Connection conn, String user, String password, String jaasStanza)
    {
        Subject subject = new Subject();
        subject.getPrincipals().add(new UserPrincipal(user));
        subject.getPrivateCredentials().add(new WSICredential(user, password));
        return subject;
    }
}
