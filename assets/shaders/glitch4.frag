#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float u_time;
// Melt sideways: rows slide by a wavy amount that grows with time.
void main() {
	vec2 uv = v_texCoords;
	uv.x += u_time * 0.04 * sin(uv.y * 30.0 + u_time * 5.0);
	gl_FragColor = v_color * texture2D(u_texture, uv);
}
