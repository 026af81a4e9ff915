package filenet.vw.toolkit.utils.event;

/**
 * An object that tells others, through VWPropertyChangeEvent, that it changed something they show.
 */
public interface IVWPropertyChangeSource
{
}
