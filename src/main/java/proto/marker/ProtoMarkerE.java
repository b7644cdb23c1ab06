package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerE extends com.google.protobuf.MessageLiteOrBuilder {
}
